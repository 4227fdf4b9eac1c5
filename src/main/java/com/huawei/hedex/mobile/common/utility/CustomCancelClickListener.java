/*
 * Works like the plain cancel listener but is attached to the caller-labelled cancel button: a
 * click dismisses the dialog, then calls Canceled once.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.AlertDialog;
import android.view.View;

/**
 * 自定义取消按钮监听
 */
final class CustomCancelClickListener implements View.OnClickListener {
    CustomCancelClickListener(AlertDialog dialog, DialogCallback callback) {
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
