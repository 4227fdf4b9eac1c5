/*
 * Runs RMA detail UI updates chosen by message code. 0 binds the fetched data, 1 to 3 go straight
 * to setLayoutState, and 4 sets state -1 and shows the end_connection_failed toast.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.support.mobile.enterprise.R;

class RmaDetailHandler2 extends Handler 
{
	final SparePartRMADetailZHActivity activity;
	
	RmaDetailHandler2(SparePartRMADetailZHActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 0:
			activity.bindData();
			break;
		case 1:
		case 2: 
		case 3:
			activity.setLayoutState(msg.what);
			break;
		case 4:
			activity.setLayoutState(-1);
			activity.showToast(R.string.end_connection_failed);
			break;
		default:
			break;
		}			
		
		super.handleMessage(msg);
	}
}
