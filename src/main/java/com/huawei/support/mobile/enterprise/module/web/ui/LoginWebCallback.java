package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

	/**
	 * JavaScript action that hands the saved user and password to the login page.
	 */
	class LoginWebCallback implements JsActionHandler {
		final LoginActivity loginActivity;
		
		LoginWebCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
	    public String handle(String data) {
			loginActivity.webIntf.saveUserAndPsd(loginActivity.webView);
			return null;
		}

	}
