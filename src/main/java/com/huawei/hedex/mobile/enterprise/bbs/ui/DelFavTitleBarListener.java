package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

/**
 * Title bar of the delete-favourites screen: the right button closes the screen, the left button
 * starts a delete.
 */
class DelFavTitleBarListener implements OnTitleBarActionListener {
    final BBSDelFavActivity activity;

    DelFavTitleBarListener(BBSDelFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == CommonTitleBar.RIGHT_BTN_ID) {
            ((Activity) activity.context).finish();
        } else if (viewId == CommonTitleBar.LEFT_BTN_ID) {
            // The order matters here: the flag is set and every row selected before the dialog
            // opens, so the confirm listener reads the flag it expects.
            activity.isLoading = true;
            activity.adapter.expandAll();
            activity.showDeleteDialog();
        }
    }

    @Override
    public void onCheckedChange(CompoundButton button) {
    }
}
