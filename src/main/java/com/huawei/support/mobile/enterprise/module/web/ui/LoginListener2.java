/*
 * Relays login results to the login activity's handler as message 1100 on failure and 1101 on
 * success, so the UI work runs on that handler's thread. The static LoginActivity.loginListener,
 * when set, also hears failures and starts.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Context;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;

class LoginListener2 extends SuperLoginListener {
	final LoginActivity loginActivity;
	LoginListener2(LoginActivity loginActivity,Context paramContext){
		super(paramContext);
		this.loginActivity = loginActivity;
	}
	@Override
	public boolean onFailed(int paramInt1, String paramString,LocalUserInfo userInfo) {
		// The values 100 and 300 travel as arg1 and arg2, but the failure case in
		// LoginMessageHandler reads only the user info in obj.
		Message message = loginActivity.handler.obtainMessage(1100,100,300, userInfo);
		loginActivity.handler.sendMessage(message);
		if(null!=LoginActivity.loginListener){
			LoginActivity.loginListener.onFailed(paramInt1, paramString, userInfo);
		}
		super.onFailed(paramInt1, paramString, userInfo);
		// Returns true whatever the superclass returns.
		return true;
	}

	@Override
	public void onStart(String paramString, LocalUserInfo userInfo) {
		if(null!=LoginActivity.loginListener){
			LoginActivity.loginListener.onStart(paramString, userInfo);
		}
	}
	@Override
	public boolean onSuccessed(LocalUserInfo userInfo) {
		Message message = loginActivity.handler.obtainMessage(1101, userInfo);
		loginActivity.handler.sendMessage(message);
		Logger.debug(LoginActivity.TAG, "[onSuccessed] userInfo : "+userInfo.asString());
		return super.onSuccessed(userInfo);
	}
	
}
