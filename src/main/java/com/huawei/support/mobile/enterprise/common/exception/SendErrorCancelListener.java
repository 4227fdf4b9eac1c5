/*
 * Ends a pending error-log send when its dialog is cancelled, by reporting to the owning
 * SendErrorLog through the same onSendFinished call the upload callback uses.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.content.DialogInterface;

class SendErrorCancelListener implements DialogInterface.OnCancelListener {
    final SendErrorLog errorLog;

    SendErrorCancelListener(SendErrorLog errorLog) {
        this.errorLog = errorLog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog counts as an unsuccessful send
        this.errorLog.onSendFinished(false);
    }
}
