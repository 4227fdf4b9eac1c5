/*
 * Shows or hides the main activity's tab layout by message code and records the mode in
 * currentType, which later code-0 messages read.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

 @SuppressLint("HandlerLeak")
	class MainLayoutHandler extends Handler{
	 final HWSupportMainActivity mainActivity;
	 
	 MainLayoutHandler(HWSupportMainActivity mainActivity){
  		 super();
  		 this.mainActivity = mainActivity;
  	 }

			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:		//上推
						// Code 0 leaves the tab bar alone while currentType is 3 or 4.
						if(mainActivity.currentType != 4 && mainActivity.currentType != 3 ){
							// The tab bar stays only when the URL contains index.html,
							// isBackToVideo is true and isHomePage is true. Every other case,
							// including a null URL, hides it.
							if(mainActivity.webFragment.getCurrentUrl() != null && mainActivity.webFragment.getCurrentUrl().contains("index.html") && !mainActivity.isBackToVideo){
								mainActivity.tabLayout.setVisibility(View.GONE);
							}else if(mainActivity.webFragment.getCurrentUrl() != null && mainActivity.webFragment.getCurrentUrl().contains("index.html") && mainActivity.webFragment.isHomePage){
								// 首页时保留底部栏
							}else{
								mainActivity.tabLayout.setVisibility(View.GONE);
							}
						}
						break;
					case 1:	//下推
						mainActivity.tabLayout.setVisibility(View.VISIBLE);
						mainActivity.currentType = 1;
						break;
					case 2:	//搜索
						mainActivity.currentType = 2;
						mainActivity.tabLayout.setVisibility(View.VISIBLE);
						
						// A zero-distance animation moves nothing; it only replaces whatever
						// animation the tab layout had.
						TranslateAnimation mSearchAnimation = new TranslateAnimation(0, 0, 0, 0);
						mainActivity.tabLayout.setAnimation(mSearchAnimation);
						break;
					case 4:		//我的任务
						mainActivity.tabLayout.setVisibility(View.VISIBLE);
						mainActivity.currentType = 4;
						break;	
					// Code 999 is ignored, while any other unlisted code, such as 3, shows the tab
					// bar without touching currentType.
					case 999:
						break;
					default:
						mainActivity.tabLayout.setVisibility(View.VISIBLE);
						break;
				}
				
			}
			
		}
