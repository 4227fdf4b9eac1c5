/*
 * Toggles two main-activity views by message code after normal dispatch. Code 107 shows and 108
 * hides the bottom view, 109 shows and 110 hides the header image, and other codes change nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainBarVisibilityHandler extends Handler{
	final HWSupportMainActivity mainActivity;
	MainBarVisibilityHandler(HWSupportMainActivity mainActivity){
		super();
		this.mainActivity = mainActivity;
	}

 @Override
       public void dispatchMessage(Message msg) {
         // Normal dispatch, including any callback or handleMessage, runs first; these checks then
         // run for every message, and a posted runnable has what 0, so it matches none of them.
         super.dispatchMessage(msg);
         if (msg.what == 108){
        	 mainActivity.bottomView.setVisibility(View.INVISIBLE);
         }
         if (msg.what == 107){
        	 mainActivity.bottomView.setVisibility(View.VISIBLE);
         }
         
         if (msg.what == 109){
        	 mainActivity.headerImage.setVisibility(View.VISIBLE);
         }
         if (msg.what == 110){
        	 mainActivity.headerImage.setVisibility(View.INVISIBLE);
         }
         
         
     }
 }
