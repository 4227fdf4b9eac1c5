/*
 * Web view client for the login page that, once a page finishes, hides loading and calls the
 * page's initUI with the activity's language.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.c.AssetWebViewClient;
import com.huawei.hedex.mobile.common.component.c.JsBridge;
import com.huawei.hedex.mobile.common.utility.Logger;

	class LoginWebViewClient extends AssetWebViewClient {
		final LoginActivity loginActivity;
		
		LoginWebViewClient(LoginActivity loginActivity ,JsBridge jsBridge){
			super(jsBridge);
			this.loginActivity = loginActivity;
		}

		@Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        loginActivity.dismissLoading();
	        Logger.debug(LoginActivity.TAG, "[onPageFinished] url : "+url);
	        // lang is placed inside double quotes unescaped, so it must not contain a double
	        // quote.
	        String tmp = "javascript:HW.SignIn.initUI(\""+loginActivity.lang+"\")";
	        // Injection is skipped when the finished URL is this script URL itself, compared
	        // ignoring case; for example, lang en gives javascript:HW.SignIn.initUI("en").
	        if(!tmp.equalsIgnoreCase( url ) ){
		        view.loadUrl(tmp);
	        }
	    }

	}
