package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

	/**
	 * JavaScript action that saves the user info the page sends.
	 */
	class LoginJsBridgeCallback implements JsActionHandler {
        final LoginActivity loginActivity ;
        LoginJsBridgeCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}
		@Override
	    public String handle(String data) {
			loginActivity.webIntf.saveUserInfo(data);
			return null;
		}

	}
