/*
 * Fills one logistics row. bind() looks up the three text views in the given row, copies the
 * entity's details, institution and track time into them, then colours the row by position, using
 * the adapter's host activity for the colour resources.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartLogisticsEntity;

class LogisticsViewHolder 
{
	public TextView detailsView;
	public TextView institutionView;
	public TextView trackTimeView;
	final SparePartLogisticsAdapter adapter;
	
	LogisticsViewHolder(SparePartLogisticsAdapter adapter) 
	{
		this.adapter = adapter;
	}
	
	public View bind(View convertView, SparePartLogisticsEntity entity, int position) 
	{
	 	int linearBg;
	 	int tvColor;
	 	
	 	this.findViews(convertView);
	 	detailsView.setText(entity.getDetails());
	 	institutionView.setText(entity.getInstitution());
	 	trackTimeView.setText(entity.getTrackTime());	 	

	 	// The first row gets its own colours
	 	if(position == 0)
	 	{
	 		linearBg = adapter.hostActivity.getResources().getColor(R.color.logistics_linear_bg);
	 		tvColor = adapter.hostActivity.getResources().getColor(R.color.gray);
	 		
	 		convertView.setBackgroundColor(linearBg);
	 		detailsView.setTextColor(tvColor);
	 		institutionView.setTextColor(tvColor);
	 		trackTimeView.setTextColor(tvColor);	 		 
	 	}
	 	else
	 	{
	 		linearBg = adapter.hostActivity.getResources().getColor(R.color.white);
	 		tvColor = adapter.hostActivity.getResources().getColor(R.color.black);
	 		
	 		convertView.setBackgroundColor(linearBg);
	 		detailsView.setTextColor(tvColor);
	 		institutionView.setTextColor(tvColor);
	 		trackTimeView.setTextColor(tvColor);
	 	}

	 	return convertView;
	}

	 	
	/**
	 * bind() calls this first; until it runs, the three view fields are null.
	 */
	public void findViews(View convertView) 
	{
		detailsView = (TextView) convertView.findViewById(R.id.list_item_details);
		institutionView = (TextView) convertView.findViewById(R.id.list_item_institution);
		trackTimeView = (TextView) convertView.findViewById(R.id.list_item_track_time);
	}
}
