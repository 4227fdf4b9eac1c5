/*
 * Handles the send-log dialog's cancel button: it closes the dialog and reports a failed send,
 * which clears the crash flag but keeps the log files.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{

    final SendErrorLog owner;

    final AlertDialog dialog;


    CancelClickListener(SendErrorLog owner,AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        owner.onSendFinished(false);
    }
}
