/*
 * Cancel handler of showDownloadWarning. It calls DownloadManager.pauseAll, the same step
 * BackKeyListener2 takes on the back key, and then cancels the alert.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;

final class DownloadOkClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog alert;

    DownloadOkClickListener(Context context, AlertDialog alert){
        this.context=context;
        this.alert=alert;
    }

    @Override
    public void onClick(View v) {
        DownloadManager.pauseAll(context);
        alert.cancel();
    }
}
