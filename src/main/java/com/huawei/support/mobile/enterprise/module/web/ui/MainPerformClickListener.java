/*
 * Click listener for string commands. It simulates a tap on the activity's home layout only for
 * performClick: in any letter case; other strings do nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.support.mobile.enterprise.module.web.click.ClickListener;

class MainPerformClickListener implements ClickListener{
    final HWSupportMainActivity mainActivity;
	MainPerformClickListener(HWSupportMainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

     @Override
     public void onPerformClick(String string) {
         if (string.equalsIgnoreCase("performClick:")){
        	 mainActivity.homeLayout.performClick();
         }
     }
};
