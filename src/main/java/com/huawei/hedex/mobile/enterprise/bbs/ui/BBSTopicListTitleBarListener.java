/*
 * Routes title-bar clicks on the topic list. The left button closes the activity, the extra button
 * opens the post screen, and the right button opens the home page. The last two check login first
 * and, for a logged-out user, call BbsManager.launch instead, with 0 for posting and 69905 for the
 * home page.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.login.LoginManager;

class BBSTopicListTitleBarListener implements OnTitleBarActionListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicListTitleBarListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    
    /**
     * Checked-state changes from title-bar toggles are ignored here.
     */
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
        else if (v.getId() == CommonTitleBar.EXT_BTN_ID)
        {
            if (LoginManager.getInstanse(activity).isLogin())
            {
                activity.openPostActivity();
            }
            else
            {
                BbsManager.getInstance().launch(activity, 0);
            }
        }
        else if (v.getId() == CommonTitleBar.RIGHT_BTN_ID)
        {
            if (LoginManager.getInstanse(activity).isLogin())
            {
                activity.openHomePage();
            }
            else
            {
                BbsManager.getInstance().launch(activity, 69905);
            }
        }
    }
}
