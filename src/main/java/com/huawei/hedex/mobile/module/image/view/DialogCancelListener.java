/*
 * Shows the damaged placeholder when the loading dialog is cancelled mid-load; load results clear
 * waitingForLoad before cancelling, so their cancels do nothing here.
 */
package com.huawei.hedex.mobile.module.image.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{

    DialogCancelListener(ViewImageActivity a)
    {
        this.activity = a;
    }

    final ViewImageActivity activity;

    @Override
    public void onCancel(DialogInterface arg0)
    {
        if (activity.waitingForLoad)
        {
            activity.showDamagedImage();
        }
    }
}
