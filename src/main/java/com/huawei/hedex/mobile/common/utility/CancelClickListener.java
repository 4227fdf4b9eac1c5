/*
 * Handles a cancel (X) button click by dismissing the dialog and then calling Canceled; dismissing
 * does not raise the dialog's cancel event, so Canceled runs once.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消（X）按钮监听
 * 
 */
final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    final AlertDialog dialog;
    final DialogCallback callback;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.Canceled();
    }
}
