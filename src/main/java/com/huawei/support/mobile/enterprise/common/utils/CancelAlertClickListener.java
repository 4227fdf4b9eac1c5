/*
 * Cancels the alert passed to it when its view is clicked. FeedbackDialogs.showMessageWithCallback
 * attaches it to that confirmation's continue button.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

class CancelAlertClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final FeedbackDialogs owner;

    CancelAlertClickListener(FeedbackDialogs owner, AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
