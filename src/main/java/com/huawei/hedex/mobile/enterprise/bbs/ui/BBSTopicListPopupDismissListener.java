/*
 * When the category popup is dismissed, turns the category button's arrow back down and stores the
 * current time in lastClickTime.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.widget.PopupWindow;

import com.huawei.hedex.mobile.enterprise.bbs.R;

class BBSTopicListPopupDismissListener implements PopupWindow.OnDismissListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicListPopupDismissListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss()
    {
        activity.categoryShowButton.setImageResource(R.drawable.bbs_arrow_down);
        activity.lastClickTime = System.currentTimeMillis();
    }
}
