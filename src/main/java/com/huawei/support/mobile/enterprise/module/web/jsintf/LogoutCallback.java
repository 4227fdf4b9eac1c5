/*
 * Completes a logout started by WebIntf.logout2. When the login module reports that it has
 * finished, the class tells the page through logoutResp, cancels scheduled login work, clears
 * cookies and the login flags, resets and restores downloads, and broadcasts that logout is done.
 * The handler brackets this work with messages 108 and 110 to its owner. The switchAccount flag
 * only adds a second 'switch' argument to the JavaScript call.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LogoutListener;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;

class LogoutCallback implements LogoutListener {
    final WebIntf webIntf;
    final Handler handler;
    final boolean switchAccount;
    final WebView webView;
    LogoutCallback(
            WebIntf webIntf, 
            Handler handler, 
            boolean switchAccount, 
            WebView webView){
        this.webIntf = webIntf;
        this.handler = handler;
        this.switchAccount = switchAccount;
        this.webView = webView;
    }
    
    /**
     * 完成注销<br>
     */
    @Override
    public void onFinished(String arg) {
        handler.sendEmptyMessage(108);

        String url;
        // The JSON result sits inside single quotes in the javascript: URL, so the page receives
        // it as a string argument.
        if(!switchAccount)
            url = "javascript:HW.NativeJs.logoutResp('" + JsonUtil.toJson(arg) + "')";
        else
            //区分切换账号操作
            url = "javascript:HW.NativeJs.logoutResp('" + JsonUtil.toJson(arg) + "','switch')";

        webView.loadUrl(url);

        // Session state is cleared in LoginManager and in AppConfig before the flags below mark
        // the app as logged out.
        LoginManager.getInstanse(webIntf.context.getApplicationContext()).scheduledCancel();
        LoginManager.clearAllCookie();
        AppConfig.clearCookie(webIntf.context);

        AppConfig.setIsLogout(webIntf.context, true);
        AppConfig.setIsLogin(webIntf.context, false);
        // 重启下载模块
        DownloadManager.resetDownloads(webIntf.context);
        // Downloads are reset first and then restored, in this order, under the logged-out flags
        // set just above.
        DownloadManager.restoreDownloads(webIntf.context);
        handler.sendEmptyMessage(110);
        // Only a page whose current URL contains me.html is asked to refresh itself; other pages
        // are left as they are.
        if (webView.getUrl().contains("me.html")) {
            webView.loadUrl("javascript:HW.Me.refreshPage()");
        }
        /**
         *注销完毕后，向其它模块发送广播
         */
        Intent loginfinsh = new Intent("com.huawei.support.mobile.enterprise.action.logout.finish");//注销完成广播
        webIntf.context.sendBroadcast(loginfinsh, "com.huawei.support.mobile.enterprise.permission.logout.finish");//发出广播
    }

    /**
     * Nothing is done when logout starts; all the work happens in onFinished.
     */
    @Override
    public void onStart(String arg0) {
    }
}
