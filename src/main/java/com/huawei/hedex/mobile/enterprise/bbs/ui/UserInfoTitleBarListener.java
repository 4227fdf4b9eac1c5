/*
 * Handles the user-info title bar: only the left button has an effect, finishing the activity;
 * other clicks and checked-state changes are ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class UserInfoTitleBarListener implements OnTitleBarActionListener
{
    final UserInfoActivity activity;
    
    UserInfoTitleBarListener(UserInfoActivity activity)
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
