/*
 * Attached to the caller-labelled confirm button: a click dismisses the dialog and then calls
 * confirm, and dismissal does not fire the dialog's cancel listener.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.AlertDialog;
import android.view.View;

/**
 * 自定义的确定按钮的监听
 */
final class CustomConfirmClickListener implements View.OnClickListener {
    CustomConfirmClickListener(AlertDialog dialog, DialogCallback callback) {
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
