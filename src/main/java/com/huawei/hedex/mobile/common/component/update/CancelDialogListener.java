/*
 * Passes a dialog cancel, such as a back press, on to DialogCallback.Canceled.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.content.DialogInterface;

import com.huawei.hedex.mobile.common.utility.DialogCallback;

/**
 * 
 * cancel dialog listener
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final DialogCallback callback;

    /*package*/CancelDialogListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // The dialog is already cancelled when this runs, so only the callback is needed.
        callback.Canceled();
    }
}
