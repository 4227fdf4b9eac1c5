/*
 * Click handler for one spare-part list row. It reaches the search result activity through the
 * holder's adapter and asks it to open logistics detail for the row's send number.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;

import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;

class LogisticsClickListener2 implements View.OnClickListener 
{
	final SparePartViewHolder holder;
	final SparePartEntity entity;
	
	LogisticsClickListener2(SparePartViewHolder holder, SparePartEntity entity)
	{
		this.holder = holder;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v)
	{
		holder.adapter.activity.launchLogisticsDetail(entity.getSendnumber());  	
	}
}
