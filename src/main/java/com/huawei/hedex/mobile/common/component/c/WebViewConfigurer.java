/*
 * Prepares a WebView for bridge-driven pages. applySettings turns on JavaScript and DOM storage
 * and sets the caching and zoom options. attachClients installs both clients and stores an object
 * under the view's id tag. The two are static and independent, but AssetWebViewClient needs
 * attachClients to have stored an Activity tag.
 */
package com.huawei.hedex.mobile.common.component.c;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * WebView configuration
 */
public class WebViewConfigurer {

    /**
     * apply default web settings
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void applySettings(WebSettings webSettings) {
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        // Appends ";native-android" to the existing agent string, so calling this twice appends it
        // twice.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";native-android");
    }

    /**
     * attach Clients
     */
    public static void attachClients(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
            Object jsObject) {
        // AssetWebViewClient reads this tag back with the same key and casts it to Activity, so
        // jsObject must be the hosting Activity for asset interception to work.
        webView.setTag(webView.getId(), jsObject);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // Below API 19 the database path is set to a "databases" directory beside the app's files
        // directory; on newer levels it is left at the WebView default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(webView.getContext().getFilesDir().getParent()
                    + File.separator + "databases");
        }
    }
}
