/*
 * Adapts the search result activity's entities list for a list view, reading the list afresh on
 * every call. getView makes a throwaway SparePartViewHolder each time and lets its bind() inflate
 * or reuse the row and fill it.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;

class SparePartsAdapter extends BaseAdapter 
{
	final SparePartsSearchResultZHActivity activity;
	LayoutInflater inflater;
	
	public SparePartsAdapter (SparePartsSearchResultZHActivity activity) 
	{
		this.activity = activity;
		// The inflater must be set before any getView call, because bind() inflates new rows with
		// it.
		inflater = LayoutInflater.from(this.activity.context);
		// Runs getView once with a placeholder TextView, which bind() returns untouched
		getView(0, new TextView(this.activity.context), null);
	}
	
	public SparePartEntity getEntity(int position) 
	{
		// Elements are cast to SparePartEntity, so the list must hold only that type.
		return (SparePartEntity)(activity.entities.get(position));
	}

	public int getCount() 
	{
		return activity.entities.size();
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
		// getEntity runs before bind looks at convertView, so even the constructor's placeholder
		// call needs activity.entities to hold at least one item.
		SparePartEntity entity = getEntity(position);
		SparePartViewHolder holder = new SparePartViewHolder(this); 
		return holder.bind(convertView, entity);
	}

}
