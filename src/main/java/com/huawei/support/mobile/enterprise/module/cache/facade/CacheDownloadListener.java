/*
 * Receives progress from the shared downloader and, when a task reports status 3, completes that
 * image's entry into the cache of the owning CacheManager.
 */
package com.huawei.support.mobile.enterprise.module.cache.facade;

import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadInfo;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadListener;

import java.io.File;

class CacheDownloadListener implements DownloadListener {
    final CacheManager owner;

    CacheDownloadListener(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdate(DownloadInfo info) {
        // On finish, the task is paused by its id, the file is stamped as newest, its length is
        // added to the image cache total, and enforceLimit then expires or evicts entries as
        // needed; other statuses are ignored.
        if (info.status.intValue() == 3) { // finish downloading
            owner.downloader.pause(new long[] { info.downloadId.longValue() });

            File file = new File(info.localPath);
            file.setLastModified(System.currentTimeMillis());
            owner.imageCache.recordFile(file.getName(), file);
            owner.enforceLimit();
        }
    }
}
