/*
 * Forwards a dialog cancel, such as a touch outside or Back, to Canceled for dialogs with
 * caller-labelled buttons.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.DialogInterface;

/**
 * 该自定义取消按钮监听
 */
final class CustomDialogCancelListener implements DialogInterface.OnCancelListener {

    CustomDialogCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    final DialogCallback callback;

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.Canceled();
    }
}
