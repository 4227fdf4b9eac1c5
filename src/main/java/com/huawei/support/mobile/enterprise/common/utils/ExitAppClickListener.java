/*
 * Confirm handler of showDownloadNotice. It resets downloads through DownloadManager, closes the
 * alert, and finishes the main activity.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportMainActivity;

final class ExitAppClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog alert;
    ExitAppClickListener(Context context, AlertDialog alert){
        this.context=context;
        this.alert=alert;
    }
    @Override
    public void onClick(View v) {
        
        DownloadManager.resetDownloads(context);
        alert.cancel();
        // The context must be an HWSupportMainActivity. Any other Context throws
        // ClassCastException here, after the downloads were already reset and the alert closed.
        HWSupportMainActivity mainActivity = (HWSupportMainActivity) context;
        mainActivity.finish();
    }
}
