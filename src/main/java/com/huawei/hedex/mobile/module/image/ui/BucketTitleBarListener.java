/*
 * Handles the bucket list's title bar. The left button finishes the activity without setting a
 * result here, and the right button finishes it through returnResult with an empty list as an OK
 * result.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

import java.util.ArrayList;

class BucketTitleBarListener implements OnTitleBarActionListener {

	final PictureBucketFragment bucketFragment;
	
	BucketTitleBarListener(PictureBucketFragment thisFragment){
		bucketFragment = thisFragment;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==CommonTitleBar.LEFT_BTN_ID){
			((Activity)bucketFragment.context).finish();
		}else if(v.getId()==CommonTitleBar.RIGHT_BTN_ID){
			bucketFragment.returnResult(new ArrayList<String>());
		}
		
	}
	/**
	 * Check changes are ignored on this screen.
	 */
	@Override
	public void onCheckedChange(CompoundButton v) {

		
	}

}
