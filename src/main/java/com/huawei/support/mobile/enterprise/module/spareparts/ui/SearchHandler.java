/*
 * Runs spare-parts search screen updates on the thread that created the handler, chosen by message
 * code. 0 shows the cached verify bitmap, 2 opens the search result, 6 and 5 show and dismiss the
 * loading dialog, and 4 shows the end_connection_failed toast.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.support.mobile.enterprise.R;

class SearchHandler extends Handler 
{
	final SparePartsSearchZHActivity activity;
	
	SearchHandler(SparePartsSearchZHActivity activity) 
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
			activity.showCachedVerifyBitmap();			
			break;
		case 1:
			// The verify code is refreshed first, then the result code carried in arg1 is handled.
			activity.refreshVerifyCode();
			int code = msg.arg1;
			activity.handleResultCode(code);
			break;
		case 2: 
			activity.openSearchResult();
			break;
		case 6:
			activity.loadingDialog.show();
			break;
		case 5:
			activity.loadingDialog.dismiss();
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
