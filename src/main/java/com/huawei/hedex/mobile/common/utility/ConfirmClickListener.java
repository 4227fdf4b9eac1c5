/*
 * Handles a confirm button click by dismissing the dialog and then calling confirm; since
 * dismissing is not cancelling, no cancel callback follows.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.AlertDialog;
import android.view.View;

/**
 *  确定按钮监听
 * 	
 */
final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    final AlertDialog dialog;
    final DialogCallback callback;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.confirm();
    }
}
