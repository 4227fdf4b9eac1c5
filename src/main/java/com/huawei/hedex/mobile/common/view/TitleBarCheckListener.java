/*
 * Forwards check changes from the title bar's center check box to the title bar's
 * dispatchCheckedChange; the checked value itself is not passed on.
 */
package com.huawei.hedex.mobile.common.view;

import android.widget.CompoundButton;

class TitleBarCheckListener implements CompoundButton.OnCheckedChangeListener{

	final CommonTitleBar titleBar;
	
	TitleBarCheckListener(CommonTitleBar titleBar) {
		this.titleBar = titleBar;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		titleBar.dispatchCheckedChange(buttonView);
	}

}
