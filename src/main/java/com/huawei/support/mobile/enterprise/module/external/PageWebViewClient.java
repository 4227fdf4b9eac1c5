/*
 * Routes navigation for an IknowWebPage by posting messages to its handler. Each finished load
 * posts message 21 with its URL, and load errors show a toast. Links are checked against the login
 * prefix first, then the logout substring, then the home and boxUrl prefixes; any other link is
 * posted for confirmation.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hedex.mobile.common.utility.ToastUtils;

class PageWebViewClient extends WebViewClient {

    final IknowWebPage page;

    PageWebViewClient(IknowWebPage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Message analysisMessage = page.handler.obtainMessage();
        analysisMessage.obj = url;
        analysisMessage.what = 21;
        page.handler.sendMessage(analysisMessage);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        ToastUtils.showToast(page.context,
                page.context.getString(2131296268));
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        if (url.startsWith(page.loginUrl)) {
            // The login screen opens 1000 ms later; returning true stops the WebView from loading
            // the login URL itself.
            page.handler.sendEmptyMessageDelayed(18, 1000);
        } else if (url.contains(page.logoutUrl)) {
            page.handler.sendEmptyMessage(19);
        } else if (url.startsWith(page.indexUrl)
                || url.startsWith(page.boxUrl)) {
            // The default WebViewClient returns false here, so home and boxUrl links load in
            // place.
            handled = super.shouldOverrideUrlLoading(view, url);
        } else {
            Message call = page.handler.obtainMessage();
            call.obj = url;
            call.what = 20;
            page.handler.sendMessage(call);
        }
        return handled;
    }
}
