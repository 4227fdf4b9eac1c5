/*
 * Handles the home page title bar: a left-button click finishes the activity, and every other
 * click and checked-state change is ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class HomePageTitleBarListener implements OnTitleBarActionListener
{
    final HomePageActivity activity;
    
    HomePageTitleBarListener(HomePageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChange(CompoundButton view)
    {
        
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == CommonTitleBar.LEFT_BTN_ID)
        {
            activity.finish();
        }
    }
}
