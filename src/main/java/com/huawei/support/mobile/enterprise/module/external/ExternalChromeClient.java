/*
 * WebChromeClient attached to the external activity's WebView; it overrides nothing, so the
 * WebView keeps default chrome behaviour.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.webkit.WebChromeClient;

class ExternalChromeClient extends WebChromeClient {

    final ExternalSystemActivity activity;

    ExternalChromeClient(ExternalSystemActivity activity) {
        this.activity = activity;
    }
}
