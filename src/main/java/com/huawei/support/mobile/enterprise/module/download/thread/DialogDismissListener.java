/*
 * Sets DownloadManager.dialogEnabled back to true whenever a dialog closes, so the next storage
 * warning can appear.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(final DialogInterface dialog) {
        DownloadManager.dialogEnabled = true;
    }
}
