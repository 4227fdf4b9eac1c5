/*
 * Receives the result of one main-page banner image load; all these listeners share the fragment's
 * imageCount. Each success or failure decrements it. The result that reaches zero calls
 * getMainpageBanner with the key, type and source captured at construction, so the banner is
 * rebuilt once per batch.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoadListener;

import java.io.File;

class MainpageBannerImageCallback implements ImageLoadListener {
    final WebFragment fragment;
    final String bannerKey;
    final String bannerType;
    final String bannerSource;

    MainpageBannerImageCallback(WebFragment fragment, String bannerKey, String bannerType, String bannerSource) {
        this.fragment = fragment;
        this.bannerKey = bannerKey;
        this.bannerType = bannerType;
        this.bannerSource = bannerSource;
    }

    @Override
    public void onSuccessed(String s, Bitmap bitmap) {
        fragment.imageCount = fragment.imageCount - 1;
        if (fragment.imageCount == 0) {
            fragment.getMainpageBanner(bannerKey, bannerType, bannerSource);
        }
    }

    @Override
    public void onFailed(String s, int errCode, String msg) {
        fragment.imageCount--;
        // A failed load first deletes any file left at the local path built for that URL.
        String path = fragment.buildImagePath(s);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (fragment.imageCount == 0) {
            fragment.getMainpageBanner(bannerKey, bannerType, bannerSource);
        }
    }
}
