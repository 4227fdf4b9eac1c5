/*
 * Navigation-bar controller that turns showOrHide positions into message codes on the activity's
 * mainHandler. It selects index 0 whatever selectIndexNav is told and ignores show.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.support.mobile.enterprise.module.web.navbar.NavBarController;

 class MainNavListener implements NavBarController{
	 final HWSupportMainActivity mainActivity ;
	 
	 MainNavListener(HWSupportMainActivity mainActivity){
 		this.mainActivity = mainActivity;
	 }
	 
     @Override
     public void showOrHide(int position) {
         // The position becomes msg.what and is handled on the handler's thread.
         mainActivity.mainHandler.obtainMessage(position).sendToTarget();
     }

    	@Override
    	public void selectIndexNav(boolean isIndex) {
    		mainActivity.WhatIsSelected(0);
    	}

		@Override
		public void show(boolean isShow) {
			
		}

};
