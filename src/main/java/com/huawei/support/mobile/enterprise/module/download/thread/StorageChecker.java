/*
 * Checks storage before a download: when DeviceInfo2 reports too little space, or unmounted or
 * read-only storage, the entity is marked paused in memory, a warning dialog is posted, the
 * thread's flag is set and DownloadManager.resetDownloads runs; any other state returns with
 * nothing changed.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.StorageState;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;

/**
 * <p><b>Description:</b></br>
 *
 * 	A storage check implementation of
 * 	DownloadListener.
 *
 * <p><b>Major APIs:</b></br>
 *
 * 	1.onStorageCheck(DownloadThread thread, DownloadEntity entity)
 */

final class StorageChecker implements DownloadListener {

    @Override
    public void onStorageCheck(final DownloadThread thread, final DownloadEntity entity) {
        // Asks for the reserve plus the remaining bytes: lastQuota 100, total 800 and down 300 ask
        // for 600.
        final StorageState status = DeviceInfo2.getStorageStatus(DownloadManager.lastQuota
                + entity.total - entity.down);
        if (status == StorageState.LACKSPACE) {
        	entity.status = 3;
            DownloadManager.postDialog(thread.context, R.string.memory_not_enough_title,
                    R.string.memory_not_enough);
            // cancel only sets the flag; the thread stops at its next read.
            thread.cancel();
            thread.sendEntityStatus(entity.id,entity.status);
            DownloadManager.resetDownloads(thread.context);
        } else if ((status == StorageState.UNMOUNTED) || (status == StorageState.READONLY)) {
        	entity.status = 3;
            DownloadManager.postDialog(thread.context, R.string.sdcard_unavailable,
                    R.string.sdcard_unavailable);
            thread.cancel();
            thread.sendEntityStatus(entity.id,entity.status);
            DownloadManager.resetDownloads(thread.context);
        }
    }
}
