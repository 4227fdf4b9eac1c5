/*
 * Handles the get_pushcount reply for PushCountInterface. It stores the reply's messages through
 * the owner's PushMessageJSInterface, records the reply's last time with loadContent, and in every
 * outcome sends the unread count to the page if one was given.
 */
package com.huawei.support.mobile.enterprise.module.push.biz;

import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's answer {"body":{"lasttime":"...","pushDocList":[...]}}: the new messages and
 * the new last time; then sends the unread count to the page when one waits for it.
 */
class PushCountCallback implements HttpRequestListener {
    final PushCountInterface owner;

    /**
     * Null when the query came without a page; in that case nothing is sent.
     */
    final WebView webView;

    PushCountCallback(PushCountInterface owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onStart(HttpRequest request) {
    }

    @Override
    public void onFinished(HttpResult result) {
        try {
            JSONObject body = new JSONObject(result.getBodyAsString()).getJSONObject("body");
            // Messages are stored before lasttime is read, so a reply that has messages but no
            // lasttime stores the messages and leaves the stored time unchanged.
            owner.pushMessageJs.saveMessagesFromObject(body);
            owner.loadContent(new JSONObject().put("lasttime", body.getString("lasttime")).toString());
        } catch (JSONException e) {
            Logger.logThrowable("PushCountInterface", e);
        }
        // Runs after both success and a parse failure, and onError does the same, so a waiting
        // page always gets a count.
        sendCount();
    }

    @Override
    public void onError(int exceptionCode, String msg, Throwable e) {
        Logger.error("PushCountInterface", "[queryPushCount] " + exceptionCode + " : " + msg);
        sendCount();
    }

    @Override
    public void onProgress(HttpRequest request, int total, byte[] data) {
    }

    private void sendCount() {
        if (webView != null) {
            owner.pushMessageJs.sendCountToWeb(owner.getUserId(), webView);
        }
    }
}
