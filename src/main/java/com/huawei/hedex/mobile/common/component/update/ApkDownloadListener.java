/*
 * Reacts to an APK download started by UpdateChecker. The checker's callback is told when progress
 * arrives with nothing yet downloaded. At the finish the checking state is cleared, and a
 * completed download with auto-install on opens the package installer on the saved file. It reads
 * UpdateChecker's callback, info and context fields directly.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.File;

/**
 * 
 * Apk Download listener
 */
class ApkDownloadListener implements DownloadListener {
    final UpdateChecker downloadManager;

    /*package*/ApkDownloadListener(UpdateChecker downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {
        // first time progress
        if (0 == task.getDownloaded()) {
            // A downloaded count of 0 is treated as the start of the download.
            if (null != downloadManager.callback) {
                downloadManager.callback.onStartDownloadFile(task);
            }
        }
    }

    @Override
    public void onFinish(DownloadTask task) {
        // This runs first and for every outcome, so a failed or incomplete download also ends the
        // checking state.
        downloadManager.resetChecking();

        // An incomplete download, or auto-install turned off, ends here without calling
        // onFinished.
        if (null != task && task.isCompleted()
                && downloadManager.info.isAutoInstall()) {

            File fileDownloaded = new File(task.getFilePath());
            Logger.debug(UpdateChecker.TAG, "[onFinished] is file exists : "
                    + fileDownloaded.exists());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(fileDownloaded),
                    "application/vnd.android.package-archive");
            // context must be an Activity for this cast. If no activity handles the package MIME
            // type, the error is logged and onFinished(true) is still reported.
            try {
                ((Activity) downloadManager.context).startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Logger.logThrowable(UpdateChecker.TAG, e);
            }
            if (null != downloadManager.callback) {
                downloadManager.callback.onFinished(true);
            }
        }
    }
}
