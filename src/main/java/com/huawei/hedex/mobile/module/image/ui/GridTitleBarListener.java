/*
 * Handles the grid's title bar. The right button finishes the activity with an empty list as an OK
 * result, and the left button puts the bucket list back into the content frame.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.R;

import java.util.ArrayList;

class GridTitleBarListener implements OnTitleBarActionListener {

	final ImageGridFragment gridFragment;
	
	GridTitleBarListener(ImageGridFragment thisFragment){
		gridFragment = thisFragment;
		
	}
	@Override
	public void onClick(View v) {
	
		if(v.getId()==CommonTitleBar.RIGHT_BTN_ID){
			gridFragment.returnResult(new ArrayList<String>());
		}else if(v.getId()==CommonTitleBar.LEFT_BTN_ID){
			// The same bucket fragment instance is reused. Its onCreateView runs again when it is
			// swapped back in, so it reloads the buckets.
			gridFragment.getFragmentManager().beginTransaction()
				.replace(R.id.contentframe, gridFragment.bucketFragment,"PictureBucketFragment").commit();
		}
		
	}

	@Override
	public void onCheckedChange(CompoundButton v) {
		
	}

}
