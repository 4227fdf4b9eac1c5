/*
 * Update-download callback for the web fragment that acts only when a file transfer begins. It
 * passes the reported content length to the fragment's storage check and cancels the update when
 * that check returns true. Start and finish events do nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.update.DownloadTask;
import com.huawei.hedex.mobile.common.component.update.UpdateCallback;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;

class FileDownloadListener implements UpdateCallback {
    final WebFragment fragment;

    FileDownloadListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(HttpRequest httpRequest) {
    }

    @Override
    public void onFinished(boolean isSuccess) {
    }

    @Override
    public void onStartDownloadFile(DownloadTask downloadTask) {
        // The content length decides whether to stop the update; the rule itself lives in
        // WebFragment.checkDownloadStorage.
        long totalSize = downloadTask.getContentLength();
        if (this.fragment.checkDownloadStorage(totalSize)) {
            this.fragment.cancelUpdate();
        }
    }
}
