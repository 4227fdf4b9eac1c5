/*
 * Relays the result of the send_email POST that WebIntf.sendEmail issues back to the page. A
 * success calls respondSendEmail(true). A failure logs the error text and calls
 * respondSendEmail(false). Both replies go to the WebView captured at construction.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.utility.Logger;

import org.json.JSONObject;

class SendEmailCallback implements ResultCallback {
    final WebIntf webIntf;
    final WebView view;
    SendEmailCallback(WebIntf webIntf, WebView view){
        this.webIntf = webIntf;
        this.view = view;
    }
    
    /**
     * 请求回调方法
     *
     * @param json
     */
    public void onSendSuccess(JSONObject json) {
        webIntf.respondSendEmail(true, view);
    }
    
    /**
     * 请求失败处理方法
     *
     * @param resultCode
     * @param resultErro
     * @param reponseStr
     */
    @Override
    public void onFail(int resultCode, String resultErro, String reponseStr) {
        Logger.error(WebIntf.tag, resultErro);
        webIntf.respondSendEmail(false, view);
    }
    
    /**
     * 请求成功处理方法
     *
     * @param obj
     */
    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the request layer hands over a JSONObject; its content is not read, and
        // the page is told only that sending succeeded.
        JSONObject json = (JSONObject) obj;
        onSendSuccess(json);
    }
}
