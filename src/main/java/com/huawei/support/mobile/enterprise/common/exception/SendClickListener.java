/*
 * Handles the send-log dialog's send button: it closes the dialog, stores the checkbox state as
 * the error-log setting and starts a new thread running LooperTask.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.support.mobile.enterprise.config.AppConfig;

class SendClickListener implements View.OnClickListener
{

    final SendErrorLog owner;

    final AlertDialog dialog;

    final CheckBox box;


    SendClickListener(SendErrorLog owner, AlertDialog dialog, CheckBox box)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.box = box;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        // When the box is ticked, later checkAndSend calls start the upload without asking the
        // user again.
        AppConfig.setErrorLogEnabled(owner.context, box.isChecked());
        new Thread(new LooperTask(SendClickListener.this)).start();
    }
}
