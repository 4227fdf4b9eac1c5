/*
 * JavaScript action that starts a login with the page's data unless the network check stops it.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;

	class LoginNetworkCallback implements JsActionHandler {
		final LoginActivity loginActivity;
		
		LoginNetworkCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
	    public String handle(String data) {
			// Network type 1 makes the page show its no-network tip and skips the login. Otherwise
			// the loading dialog shows before login2 runs with the activity's callback.
			if(NetworkUtils.getNetworkType(loginActivity) == 1){
				loginActivity.webView.loadUrl("javascript:HW.SignIn.showNoNetworkTip()");
				return null  ;
			}
			loginActivity.loadingDialog.show();
			String mapData = data;
			loginActivity.webIntf.login2(loginActivity.webView,mapData,loginActivity.loginCallback);
			return null;
		}

	}
