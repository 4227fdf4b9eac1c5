/*
 * Runs login outcomes on the handler's thread. Code 1 installs the back-press listener on the
 * title bar, 1101 closes loading and finishes with the user info, and 1100 closes loading and
 * reports the failure. Other codes are ignored.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.module.login.LocalUserInfo;

	 class LoginMessageHandler extends Handler {
	    final LoginActivity loginActivity;
	    
	    LoginMessageHandler(LoginActivity loginActivity){
				this.loginActivity = loginActivity;
		}
	    
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case 0x01:
	        	loginActivity.titleBar.setOnBtnClickListener(loginActivity.backPressListener);
	        	break;
	        case 1101:
	        	loginActivity.dismissLoading();
	        	// msg.obj must be a LocalUserInfo, as LoginListener2 sends.
	        	loginActivity.finishWithSuccess((LocalUserInfo) msg.obj);
	            break;
	        case 1100:
	        	loginActivity.dismissLoading(); 
	        	loginActivity.notifyLoginFailed((LocalUserInfo) msg.obj);
	            break;
	        default:
	            break;
	        }
	    }

	}
