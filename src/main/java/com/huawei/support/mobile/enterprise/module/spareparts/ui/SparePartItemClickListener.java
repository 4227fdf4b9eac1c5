/*
 * Click handler for the detail area of one spare-part row. It reaches the search result activity
 * through the holder's adapter and asks it to open RMA detail for the row's entity.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;

import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;

class SparePartItemClickListener implements View.OnClickListener 
{
	final SparePartViewHolder holder;
	final SparePartEntity entity;
	
	SparePartItemClickListener(SparePartViewHolder holder, SparePartEntity entity) 
	{
		this.holder = holder;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v)
	{
		holder.adapter.activity.launchRmaDetail(entity); 	
	}
}
