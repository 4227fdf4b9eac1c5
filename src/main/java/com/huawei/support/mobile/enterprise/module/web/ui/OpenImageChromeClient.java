/*
 * Chrome client for the image viewer's WebView. Every override only calls the WebChromeClient
 * default, so console messages, alerts and progress get stock behaviour. The activity reference is
 * stored but not read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OpenImageChromeClient extends WebChromeClient {
    

    OpenImageChromeClient(final OpenImageActivity activity) {
        super();
        this.activity = activity;
    }
    
    final OpenImageActivity activity;

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // Returns the default result, which lets the WebView show its own alert handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
