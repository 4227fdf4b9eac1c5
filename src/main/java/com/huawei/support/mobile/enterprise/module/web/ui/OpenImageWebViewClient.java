/*
 * Overrides no callbacks, so every page event on the image screen keeps WebViewClient's default
 * handling.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.webkit.WebViewClient;

/**
 * Web view client of the image screen; the image page loads with the default handling and needs
 * nothing from the activity.
 */
class OpenImageWebViewClient extends WebViewClient {

    OpenImageWebViewClient(final OpenImageActivity activity) {
        super();
    }
}
