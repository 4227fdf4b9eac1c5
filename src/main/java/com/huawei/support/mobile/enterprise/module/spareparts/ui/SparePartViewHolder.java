/*
 * Holds and fills the views of one spare-parts search row. An instance built with only the adapter
 * acts as a binder. Its bind() either inflates a row and stores a new view-finding holder in the
 * row's tag, or takes the holder from a recycled row's tag. It then sets RMA code, state and send
 * number and attaches the detail and logistics click listeners.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;

class SparePartViewHolder 
{
	private TextView rmaCodeView;
	private TextView stateView;
	private TextView sendNumberView;
	private LinearLayout detailLayout;
	private LinearLayout logisticsLayout;
	final SparePartsAdapter adapter;
	
	/**
	 * Leaves every view field null; such an instance is only used to call bind(), which fills a
	 * different, view-finding holder.
	 */
	public SparePartViewHolder(SparePartsAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/**
	 * Looks up the five views once per inflated row; bind() then keeps this holder in the row's
	 * tag for reuse.
	 */
	public SparePartViewHolder (SparePartsAdapter adapter, View convertView) 
	{
		this.adapter = adapter;		
		detailLayout = (LinearLayout) convertView.findViewById(R.id.rma_search_detail);
		logisticsLayout = (LinearLayout) convertView.findViewById(R.id.logistics_search_detail);
		rmaCodeView = (TextView) convertView.findViewById(R.id.tv_rma_code);
		stateView = (TextView) convertView.findViewById(R.id.tv_list_state);
		sendNumberView = (TextView) convertView.findViewById(R.id.tv_send_number);
	}
	
	public View bind(View convertView, SparePartEntity entity) 
	{

		SparePartViewHolder holder;
		if (convertView == null) 
		{
			convertView = adapter.inflater.inflate(R.layout.spare_parts_list_item, null);
			holder = new SparePartViewHolder(adapter, convertView);
			convertView.setTag(holder); 
		} 
		else 
		{
			holder = (SparePartViewHolder) convertView.getTag();
			// A TextView passed in comes back unchanged with no data bound; the adapter's
			// constructor passes exactly such a placeholder.
			if (convertView instanceof TextView) 
			{
				return convertView;
			}
		}
		holder.setRmaCode(entity.getRMACode());
		holder.setState(entity.getState());
		holder.setSendNumber(entity.getSendnumber());
		// Both listeners get this binder rather than the row's holder; they only reach through it
		// to adapter.activity, which is the same for both.
		holder.setDetailClickListener(new SparePartItemClickListener(this,entity));
		holder.setLogisticsClickListener(new LogisticsClickListener2(this,entity));
		
		return convertView;  
	}

	public void setDetailClickListener(View.OnClickListener listener) 
	{
		detailLayout.setOnClickListener(listener);
	}

	public void setRmaCode(String rmaCode) 
	{
		rmaCodeView.setText(rmaCode);
	}
	
	public void setLogisticsClickListener(View.OnClickListener listener) 
	{
		logisticsLayout.setOnClickListener(listener);
	}
	
	public void setState(String state) 
	{
		stateView.setText(state);
	}
	
	public void setSendNumber(String number) 
	{
		sendNumberView.setText(number);
	}
}
