/*
 * Pauses every download and cancels the dialog when the back key reaches this listener. The dialog
 * is the one built by FeedbackDialogs.showDownloadWarning.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;

final class BackKeyListener2 implements DialogInterface.OnKeyListener{
    private final Context context;
    BackKeyListener2(Context context){
        this.context=context;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            DownloadManager.pauseAll(context);
            dialog.cancel();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after the cancel.
        return false;
    }
}
