/*
 * Handles the crash dialog's single button: it ends the app by killing the current process with
 * its own pid.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.content.DialogInterface;

class KillProcessListener implements DialogInterface.OnClickListener
{

    final ShowCrashDialogTask owner;


    KillProcessListener(ShowCrashDialogTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
