/*
 * Handles the login title bar. The left button ends the activity with RESULT_OK and a false
 * success extra, the right button defers to onRightClick, and check changes are ignored.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

	class LoginTitleBarListener implements OnTitleBarActionListener{
        final LoginActivity loginActivity;
        
		LoginTitleBarListener(LoginActivity loginActivity){
			this.loginActivity = loginActivity;
		}
		@Override
		public void onCheckedChange(CompoundButton view) {
			
		}
		
		@Override
		public void onClick(View view) {
		      if(view.getId() == CommonTitleBar.LEFT_BTN_ID) {
		        	Intent intent = new Intent();
		        	intent.putExtra("success", false);
		    		// RESULT_OK is used even when leaving without a login, so callers must read
		    		// the success extra rather than the result code.
		    		loginActivity.setResult(Activity.RESULT_OK,intent);
		        	loginActivity.finish();
		        } else if(view.getId() == CommonTitleBar.RIGHT_BTN_ID) {
		        	//自定义右侧按钮点击事件
		        	loginActivity.onRightClick();
		        }
		}
		
		
   };
