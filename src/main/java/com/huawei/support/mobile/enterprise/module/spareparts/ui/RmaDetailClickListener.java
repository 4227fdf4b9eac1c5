/*
 * Click handler for the RMA detail screen. A tap on the logistics-number row opens logistics
 * detail for the activity's current rmaEntity; a tap on any other view does nothing.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;

import com.huawei.support.mobile.enterprise.R;

class RmaDetailClickListener implements View.OnClickListener 
{
	final SparePartRMADetailZHActivity activity;
	
	RmaDetailClickListener(SparePartRMADetailZHActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.ll_sparepart_logistics_number:
			activity.launchLogisticsDetail(activity.rmaEntity.getLogisticsNumber());
			break;	
		default:
			break;
		}		
	}
}
