/*
 * Adapts the host activity's logisticsEntities list to a list view, reading the list afresh on
 * each call so count and items follow its current contents. getView builds every row from scratch
 * and hands it to a new LogisticsViewHolder, which fills and colours it.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartLogisticsEntity;

class SparePartLogisticsAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	final SparePartLogisticsDetailZHActivity hostActivity;
	
	SparePartLogisticsAdapter (SparePartLogisticsDetailZHActivity activity)  
	{
		super();
		hostActivity = activity;
		inflater = LayoutInflater.from(hostActivity.context);
	}
	
	public SparePartLogisticsEntity getEntity(int position) 
	{
		// Elements are cast to SparePartLogisticsEntity, so the list must hold only that type.
		return (SparePartLogisticsEntity)(hostActivity.logisticsEntities.get(position));
	}

	public int getCount() 
	{
		return hostActivity.logisticsEntities.size();
	}

	public Object getItem(int position) 
	{
		return getEntity(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		SparePartLogisticsEntity entity = getEntity(position);
		// The recycled convertView is not used; each call inflates spare_parts_logistics_list_item
		// with no parent, so bind always starts from a fresh row.
		View convertView1 = inflater.inflate(R.layout.spare_parts_logistics_list_item, null);
		LogisticsViewHolder holder = new LogisticsViewHolder(this);		
	
		return holder.bind(convertView1, entity, position);
	}

}
