/*
 * Gives callers main-page and product-line banner reads and writes by delegating each call to one
 * BannerManager. The save methods replace the stored set by deleting it before inserting the new
 * list. Every method uses the Context passed to it, not the one given to the constructor.
 */
package com.huawei.support.mobile.enterprise.module.web.mainpage;

import android.content.Context;

import com.huawei.support.mobile.enterprise.common.entity.BannerEntity;
import com.huawei.support.mobile.enterprise.module.web.biz.BannerManager;

import java.util.List;

public class BannerInterface {

    BannerManager bannerManager = new BannerManager();
    Context context = null;

    public BannerInterface(Context context) {
        this.context = context;
    }

    public List<BannerEntity> getMainpageBanners(String language, String devicetype,
            Context context) {
        List<BannerEntity> banners = bannerManager.queryMainpage(language, devicetype, context);
        return banners;
    }

    public void saveMainpageBanners(List<BannerEntity> banners, String language,
            String devicetype, String mainPageId, Context context) {
        // The delete runs first so the stored main-page set for this language and page id holds
        // only the new banners.
        bannerManager.deleteMainpage(language, mainPageId, context);
        bannerManager.insertMainpage(banners, language, devicetype, mainPageId, context);
    }

    public List<BannerEntity> getProductlineBanners(String language, String productline,
            Context context) {
        List<BannerEntity> banners = bannerManager.queryProductline(language, productline, context);
        return banners;
    }

    public void saveProductlineBanners(List<BannerEntity> banners, String language,
            String productline, Context context) {
        bannerManager.deleteProductline(language, productline, context);
        // The product-line insert takes no language, although the delete before it is filtered by
        // language.
        bannerManager.insertProductline(banners, productline, context);
    }

    public void deleteMainpage(String language, String mainPageId, Context context) {
        bannerManager.deleteMainpage(language, mainPageId, context);
    }
}
