/*
 * Touch listener that swallows every touch while the login activity's overlay is visible and lets
 * touches through otherwise.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.MotionEvent;
import android.view.View;

	class LoginTouchBlocker implements View.OnTouchListener{
		final LoginActivity loginActivity;
		
		LoginTouchBlocker(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
		/** 如果有正在加载的对象，则不执行响应动作的处理 **/
	    public boolean onTouch(View v, MotionEvent event) {
	        // Returning true consumes the event, so the view itself never handles it.
	        if (loginActivity.overlay.getVisibility() == View.VISIBLE) {
	            return true;
	        }
	        return false;
	    }

	}
