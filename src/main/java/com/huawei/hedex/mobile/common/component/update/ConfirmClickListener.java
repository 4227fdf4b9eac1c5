/*
 * When the bound view is clicked, dismisses the dialog and tells the DialogCallback the user
 * confirmed.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.app.AlertDialog;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.DialogCallback;

/**
 * 
 * confirm click listener
 */
final class ConfirmClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    final DialogCallback callback;

    /*package*/ConfirmClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the callback runs with the dialog already closed.
        dialog.dismiss();
        callback.confirm();
    }
}
