/*
 * Handles the confirm button of the delete-favourites dialog. It has a new MyDataController delete
 * the topics whose rows are expanded for the current user, with results going to the activity's
 * handler, then closes the dialog.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.AlertDialog;
import android.view.View;

import com.huawei.hedex.mobile.enterprise.bbs.controller.MyDataController;

class DelFavConfirmClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final BBSDelFavActivity activity;

    DelFavConfirmClickListener(BBSDelFavActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean simpleMode = activity.isLoading;
        new MyDataController(activity.context, activity.handler).delTopicFav(activity.userId,
                activity.adapter.getExpandedTopicIds(), simpleMode);
        dialog.cancel();
    }
}
