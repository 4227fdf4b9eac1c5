package com.huawei.hedex.mobile.common.view;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

	final CommonTitleBar titleBar;
	
	TitleBarClickListener(CommonTitleBar titleBar) {
		this.titleBar = titleBar;
	}
	
	@Override
	public void onClick(View v) 
	{
		// a click on the left layout is reported as a click on the left button
		if (v.getId() == CommonTitleBar.LEFT_LAYOUT_ID)
		{
		    v = titleBar.leftBtn;
		}
		
		titleBar.dispatchClick(v);
	}

}
