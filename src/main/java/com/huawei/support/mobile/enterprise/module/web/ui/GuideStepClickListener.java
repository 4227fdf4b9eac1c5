/*
 * Click listener that ignores which view was tapped and hands control to the guide fragment's
 * startMainActivity, just as GuideNextClickListener does.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

	class GuideStepClickListener implements View.OnClickListener{
		final GuideActivity.GuideFragment guideFragment;
    	GuideStepClickListener(GuideActivity.GuideFragment guideFragment){
    		this.guideFragment = guideFragment;
    	}

		@Override
		public void onClick(View v) {
            guideFragment.startMainActivity();
		}
    	
    };
