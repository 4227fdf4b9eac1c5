/*
 * Answers UpdateChecker's download prompt. Confirming starts the download with the stored query
 * appended; cancelling resets the checker and, for a forced update, ends the app process.
 */
package com.huawei.hedex.mobile.common.component.update;

import com.huawei.hedex.mobile.common.utility.DialogCallback;

/**
 * 
 * download confirm callback
 */
class DownloadConfirmCallback implements DialogCallback {
    final UpdateChecker downloadManager;

    final String query;

    /*package*/DownloadConfirmCallback(final UpdateChecker downloadManager,
            String query) {
        this.downloadManager = downloadManager;
        this.query = query;
    }

    @Override
    public void Canceled() {
        downloadManager.resetState();
        if (downloadManager.info.isForceUpdate()) {
            // A forced update cannot be declined, so the app's own process is killed right after
            // the reset.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void confirm() {

        // start download
        String url = downloadManager.info.getDownloadUrl();
        // The query is joined with "?" or "&" depending on the URL: "a/b.apk" becomes
        // "a/b.apk?"+query, and "a/b?x=1" becomes "a/b?x=1&"+query.
        downloadManager.startDownload(url + (url.contains("?") ? "&" : "?") + query);
    }
}
