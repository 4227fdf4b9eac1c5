/*
 * Chrome client for the fragment's WebView. It logs the source and line of console messages and
 * routes JavaScript prompts to the fragment's JS bridge.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.Logger;

class WebFragmentChromeClient extends WebChromeClient {
    final WebFragment fragment;

    WebFragmentChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger.debug("WebFragment", "sourceID" + sourceID + "lineNumber" + lineNumber);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onJsPrompt(WebView view, String message, String methodName, String defaultValue, JsPromptResult result) {
        // If the bridge handles the prompt's default value, returning true consumes the prompt.
        // Otherwise the standard WebChromeClient handling runs.
        return this.fragment.jsBridge.handlePrompt(defaultValue, result) ? true : super.onJsPrompt(view, message, methodName, defaultValue, result);
    }
}
