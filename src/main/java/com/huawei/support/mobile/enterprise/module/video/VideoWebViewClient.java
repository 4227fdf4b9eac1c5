/*
 * Logs each resource the player page loads at verbose level under the tag "test". Request
 * interception and URL overriding keep the default WebViewClient behaviour.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {
    final MediaPlayerActivity activity;

    VideoWebViewClient(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.v("test", "url=" + url);
        super.onLoadResource(view, url);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so links load inside this WebView rather than being handed to
        // another app.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
