/*
 * Title bar listener for the search result screen; the only action is finishing the activity.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class SearchResultTitleBarListener implements OnTitleBarActionListener 
{

	final SparePartsSearchResultZHActivity activity;
	
	SearchResultTitleBarListener(SparePartsSearchResultZHActivity activity)
	{
		this.activity = activity;
	}
	
    /**
     * Checked-state changes from the title bar are ignored.
     */
    @Override
    public void onCheckedChange(CompoundButton button) 
    {
    }

    @Override
    public void onClick(View title)
    {
        int id = title.getId();
        // Only the left button id acts; any other button falls through with no effect.
        if (id == CommonTitleBar.LEFT_BTN_ID) {
        	activity.finish();
        }
    }
    
}
