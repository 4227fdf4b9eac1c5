/*
 * Drives the search result screen from posted messages. 0 binds the fetched data, 4 shows the
 * end_connection_failed toast, and 1, 2 and 3 switch which of the empty, error and content layouts
 * is visible.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.support.mobile.enterprise.R;

class SearchResultHandler extends Handler 
{
	final SparePartsSearchResultZHActivity activity;
	
	SearchResultHandler(SparePartsSearchResultZHActivity activity) 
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
		// Codes 1 to 3 each set all three layouts, so exactly one stays visible afterwards: 1
		// shows empty, 2 shows error, 3 shows content.
		case 1: 
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			break;
		case 2:
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
			break;
		case 3:
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			activity.showToast(R.string.end_connection_failed);
			break;
		default:
			break;
		}			
		
		super.handleMessage(msg);
	}
}
