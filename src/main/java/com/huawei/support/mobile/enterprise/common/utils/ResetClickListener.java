/*
 * Closes the alert from showMessage and sets the owner's shared rating back to 0, the same value
 * each feedback setup starts with.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final FeedbackDialogs owner;

    ResetClickListener(FeedbackDialogs owner, AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        owner.rating = 0;
    }
}
