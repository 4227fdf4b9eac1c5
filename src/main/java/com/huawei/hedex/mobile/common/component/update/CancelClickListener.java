/*
 * When the bound view is clicked, dismisses the dialog and reports cancellation to the
 * DialogCallback.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.app.AlertDialog;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.DialogCallback;

/**
 *
 * cancel click listener
 */
final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    final DialogCallback callback;

    /*package*/CancelClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the callback always runs with the dialog already closed.
        dialog.dismiss();
        callback.Canceled();
    }
}
