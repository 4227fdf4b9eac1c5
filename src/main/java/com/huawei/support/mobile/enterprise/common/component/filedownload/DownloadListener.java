package com.huawei.support.mobile.enterprise.common.component.filedownload;

/**
 * 定义文件下载回调
 * 
 * 
 */
public interface DownloadListener {
    /**
     * 文件下载回调接口
     */
    void onUpdate(DownloadInfo info);
}
