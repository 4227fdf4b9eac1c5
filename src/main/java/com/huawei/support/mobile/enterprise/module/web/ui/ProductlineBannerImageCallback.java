/*
 * Receives the result of one product-line banner image load and decrements the fragment's shared
 * imageCount. The result that brings the count to zero calls getProductlineBanner with the key,
 * type, source and product-line code captured at construction, so the banner is rebuilt once after
 * the whole batch has reported.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoadListener;

import java.io.File;

class ProductlineBannerImageCallback implements ImageLoadListener {
    final WebFragment fragment;
    final String bannerKey;
    final String bannerType;
    final String bannerSource;
    final String productlineCode;

    ProductlineBannerImageCallback(WebFragment fragment, String bannerKey, String bannerType, String bannerSource, String productlineCode) {
        this.fragment = fragment;
        this.bannerKey = bannerKey;
        this.bannerType = bannerType;
        this.bannerSource = bannerSource;
        this.productlineCode = productlineCode;
    }

    @Override
    public void onSuccessed(String s, Bitmap bitmap) {
        fragment.imageCount = fragment.imageCount - 1;
        if (fragment.imageCount == 0) {
            fragment.getProductlineBanner(bannerKey, bannerType, bannerSource, productlineCode);
        }
    }

    @Override
    public void onFailed(String s, int errCode, String msg) {
        fragment.imageCount--;
        // On failure, any file at the local path built for that URL is deleted before the count is
        // checked.
        String path = fragment.buildImagePath(s);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (fragment.imageCount == 0) {
            fragment.getProductlineBanner(bannerKey, bannerType, bannerSource, productlineCode);
        }
    }
}
