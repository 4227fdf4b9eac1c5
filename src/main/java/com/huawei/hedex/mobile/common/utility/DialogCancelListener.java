/*
 * Turns a dialog cancel, from a touch outside or Back, into one Canceled call on the stored
 * callback.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.DialogInterface;

/**
 * 对话框结果监听实现类
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    final DialogCallback callback;

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.Canceled();
    }

}
