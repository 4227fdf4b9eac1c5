/*
 * Confirm handler of showDownloadWarning. It calls DownloadManager.restoreDownloads for the
 * context and then cancels the warning alert.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;

final class DownloadClearClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog alert;

    DownloadClearClickListener(Context context,AlertDialog alert){
        this.context=context;
        this.alert=alert;
    }

    @Override
    public void onClick(View v) {
        // Downloads are handled first; if this call throws, the cancel below never runs and the
        // alert stays open.
        DownloadManager.restoreDownloads(context);
        alert.cancel();
    }
}
