package com.huawei.support.mobile.enterprise.module.download.thread;

import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;

/**
 * <p><b>Description:</b></br>
 * 
 * 	A listener called by a download thread before the transfer starts.
 * 
 * <p><b>Major APIs:</b></br>
 *
 * 	1.onStorageCheck(DownloadThread thread, DownloadEntity entity)
 */

interface DownloadListener{

    /**
     * Check how many storage space should left after finishing downloading.
     */
void onStorageCheck(DownloadThread thread, DownloadEntity entity) ;

}
