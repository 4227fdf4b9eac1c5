package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

	/**
	 * JavaScript action that passes its data to the activity, which shows or hides the loading overlay
	 * by its type.
	 */
	class LoginJsCallback implements JsActionHandler {
		final LoginActivity loginActivity ;
		LoginJsCallback(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
	    public String handle(String data) {
			loginActivity.handleLoginType(data);
			return null;
		}

	}
