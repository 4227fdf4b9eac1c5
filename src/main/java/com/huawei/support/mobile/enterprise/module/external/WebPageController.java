/*
 * Chooses the page source for a type number and forwards getClient and getUrl to it. Type 1 builds
 * an IknowWebPage, which starts loading at once.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Description: 外部系统页面控制器
 */
public class WebPageController {
    
    private ExternalWebSource delegate;
    
    /**
     * 根据类型创建对应的页面，类型1为iKnow页面
     */
    public WebPageController(Context context, Handler handler, WebView webView, int type) {
        switch (type) {
            case 1:
                delegate = new IknowWebPage(context, handler, webView);
                break;
            // Any other type leaves delegate null, so getClient and getUrl then throw
            // NullPointerException.
            default:
                break;
        }
    }
    
    public WebViewClient getClient() {
        return delegate.getClient();
    }

    public String getUrl() {
        return delegate.getUrl();
    }
}
