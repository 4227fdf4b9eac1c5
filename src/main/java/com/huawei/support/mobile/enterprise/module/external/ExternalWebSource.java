/*
 * Contract for a page source: the WebViewClient that routes its navigation, and its home URL.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.webkit.WebViewClient;

public interface ExternalWebSource {
    
     WebViewClient getClient();
     
     String getUrl();
}
