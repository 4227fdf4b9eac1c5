/*
 * Page source for one configured external site. The constructor reads the home, login, logout and
 * boxUrl addresses from ServerUrlManager and at once loads the home page. PageWebViewClient reads
 * these fields to route each navigation, and getUrl gives the home URL that the activity compares
 * against.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;

public class IknowWebPage implements ExternalWebSource {
    
    /**
     * Built before the constructor body runs, but it reads the URL fields only at navigation time,
     * after they are set.
     */
    WebViewClient client = new PageWebViewClient(this);
    
    Context context;
    
    Handler handler;
    
    private WebView webView;
    
    String indexUrl;
    
    String loginUrl;
    
    String logoutUrl;
    
    String boxUrl;
    
    /**
     * 读取配置中的iKnow地址并打开首页
     */
    public IknowWebPage(Context context, Handler handler, WebView webView) {
        this.context = context;
        this.handler = handler;
        ServerUrlManager serverUrlManager = ServerUrlManager.getInstance();
        indexUrl = serverUrlManager.getPropertyUrl("iknow_index_url");
        loginUrl = serverUrlManager.getPropertyUrl("iknow_login_url");
        logoutUrl = serverUrlManager.getPropertyUrl("iknow_logout_url");
        boxUrl = serverUrlManager.getPropertyUrl("iknow_box_url");
        this.webView = webView;
        this.webView.loadUrl(indexUrl);
    }

    @Override
    public WebViewClient getClient() {
        return client;
    }

    @Override
    public String getUrl() {
        return indexUrl;
    }
}
