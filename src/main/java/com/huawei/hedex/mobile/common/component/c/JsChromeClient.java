/*
 * Sends JavaScript prompt dialogs through the shared JsBridge so that "nativeJS:" prompts reach
 * native handlers. Alerts, console messages and progress go on to the default WebChromeClient
 * behavior.
 */
package com.huawei.hedex.mobile.common.component.c;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * JS client
 */
public class JsChromeClient extends WebChromeClient {
    protected static final String logTag = JsChromeClient.class.getSimpleName();

    private JsBridge bridge = null;

    /**
     * JSClient Constructor
     */
    public JsChromeClient(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Only the source and line are logged here; the message text goes on to the superclass.
        Logger.debug(logTag, "sourceID" + sourceID + "lineNumber" + lineNumber);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {

        // When the bridge returns true it has already answered the result. Only on false does the
        // default prompt handling run, and its outcome is logged.
        boolean reval = bridge.handlePrompt(defaultValue, result);
        if (!reval) {
            reval = super.onJsPrompt(view, url, message, defaultValue, result);
            Logger.debug(logTag, "onJsPrompt reval" + reval);
        }
        return reval;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
