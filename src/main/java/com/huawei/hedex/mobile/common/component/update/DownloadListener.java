/*
 * Callbacks a download reports through: once at start, repeatedly for progress, and once at
 * finish.
 */
package com.huawei.hedex.mobile.common.component.update;

public interface DownloadListener {

    public void onStart(DownloadTask task);

    public void onProgress(DownloadTask task);

    public void onFinish(DownloadTask task);
}
