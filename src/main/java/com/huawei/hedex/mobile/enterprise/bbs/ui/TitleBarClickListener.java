/*
 * Title bar listener for the topic detail screen. A click on the view whose id equals
 * CommonTitleBar.LEFT_BTN_ID finishes the activity. Other clicks and checked-state changes are
 * ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class TitleBarClickListener implements OnTitleBarActionListener {
  
    final BBSTopicDetailActivity activity;

    TitleBarClickListener(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommonTitleBar.LEFT_BTN_ID) {
            activity.finish();
        }
    }

    @Override
    public void onCheckedChange(CompoundButton buttonView) {
        // nothing to do
    }
}
