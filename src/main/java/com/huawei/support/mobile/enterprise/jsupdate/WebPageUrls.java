/*
 * Singleton, created on first use, that builds web page URLs by appending fixed relative page
 * paths to a settable base URL. The base defaults to a folder inside the app's assets. Every
 * getter concatenates at call time, so setBaseUrl redirects all of them at once.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

public class WebPageUrls extends BaseEntity<WebPageUrls> {
    private static WebPageUrls instance;
    private String baseUrl = "file:///android_asset/enterprise_ver1.0/";
    private String bbsPage = "bbs.html";
    private String downloadPage = "page/download.html";
    private String envQuery = "index.html?env=";
    private String favoritePage = "page/favorite.html";
    private String hwServerPage = "page/hwserver.html";
    private String signInPage = "signIn.html";

    private WebPageUrls() {
    }

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static WebPageUrls getInstance() {
        if (instance == null) {
            instance = new WebPageUrls();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * The index URL ends in a bare env= query, with no value added here.
     */
    public String getIndexUrl() {
        return this.baseUrl + this.envQuery;
    }

    public String getSignInUrl() {
        return this.baseUrl + this.signInPage;
    }

    public String getBbsUrl() {
        return this.baseUrl + this.bbsPage;
    }

    public String getHwServerUrl() {
        return this.baseUrl + this.hwServerPage;
    }

    public String getDownloadUrl() {
        return this.baseUrl + this.downloadPage;
    }

    public String getFavoriteUrl() {
        return this.baseUrl + this.favoritePage;
    }
}
