/*
 * Bridges one page action to the web interface call openGetPassword, ignoring the data passed and
 * returning null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

	/**
	 * JavaScript action that opens the forgotten-password page.
	 */
	class LoginPageCallback implements JsActionHandler {
		final LoginActivity loginActivity;
		
		LoginPageCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
	    public String handle(String data) {
			loginActivity.webIntf.openGetPassword();
			return null;
		}

	}
