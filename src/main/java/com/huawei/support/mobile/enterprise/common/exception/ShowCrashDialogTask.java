/*
 * Runs on CrashHandler's executor thread and shows a crash dialog that cannot be cancelled; its
 * one button kills the process.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.app.AlertDialog;
import android.os.Looper;

class ShowCrashDialogTask implements Runnable
{

    final CrashHandler owner;


    ShowCrashDialogTask(CrashHandler owner)
    {
        this.owner= owner;
    }

    @Override
    public void run()
    {
        // Looper.prepare lets this worker thread build and show a dialog, and Looper.loop then
        // dispatches the dialog's events on this thread.
        Looper.prepare();
        // crash dialog: title, message and the button that ends the process
        new AlertDialog.Builder(owner.context).setTitle(owner.context.getString(2131296471)).setCancelable(false)
                .setMessage(owner.context.getString(2131296472)).setNeutralButton(owner.context.getString(2131296473), new KillProcessListener(this))
                .create().show();
        Looper.loop();
    }
}
