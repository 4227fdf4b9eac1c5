package com.huawei.support.mobile.enterprise.module.web.ui;

import android.webkit.WebViewClient;

/**
 * Web view client of the image screen; the image page loads with the default handling.
 */
class OpenImageWebViewClient extends WebViewClient {

    OpenImageWebViewClient(final OpenImageActivity activity) {
        super();
        this.activity = activity;
    }

    final OpenImageActivity activity;
}
