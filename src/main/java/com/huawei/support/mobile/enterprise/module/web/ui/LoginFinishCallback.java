/*
 * JavaScript action that, whatever data it gets, hides the login loading overlay, closes the login
 * activity and returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

	class LoginFinishCallback implements JsActionHandler {
	    final LoginActivity loginActivity;
		LoginFinishCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}
		

		@Override
	    public String handle(String data) {
			loginActivity.dismissLoading();
			loginActivity.finish();
			return null;
		}

	}
