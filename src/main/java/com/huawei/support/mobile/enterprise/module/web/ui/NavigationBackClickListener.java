/*
 * Click listener that forwards any tap to the web fragment's NavigationBarOnClick with -1,
 * whatever view was tapped.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

class NavigationBackClickListener implements View.OnClickListener{
    final HWSupportMainActivity mainActivity;
	NavigationBackClickListener(HWSupportMainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	@Override
	public void onClick(View v) {
		mainActivity.webFragment.NavigationBarOnClick(-1);
	}
	
}
