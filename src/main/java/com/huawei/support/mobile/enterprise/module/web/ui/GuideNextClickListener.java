/*
 * Click listener that, whatever view is tapped, asks the guide fragment it was built with to start
 * the main activity.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

/**
 * 事件关联
 *
 */
	class GuideNextClickListener implements View.OnClickListener{
		final GuideActivity.GuideFragment guideFragment;
    	GuideNextClickListener(GuideActivity.GuideFragment guideFragment){
    		this.guideFragment = guideFragment;
    	}
    	

		@Override
		public void onClick(View v) {
            guideFragment.startMainActivity();
		}
    	
    };
