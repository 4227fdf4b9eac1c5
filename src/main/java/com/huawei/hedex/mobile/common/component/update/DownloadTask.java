/*
 * Describes one download, where it goes and how far it has got: DownloadManager fills in URL,
 * name, directory and listener, and DownloadAsyncTask updates status, content length and
 * downloaded bytes as it runs. Status and byte counters have package-private setters, so only code
 * in this package moves them.
 */
package com.huawei.hedex.mobile.common.component.update;

import com.huawei.hedex.mobile.common.utility.FileUtils;

import java.io.File;

/**
 * 下载任务信息
 */
public class DownloadTask {

    /**
     * 任务ID
     */
    private long taskId = -1;

    /**
     * 任务被创建的时间
     */
    private long createTime = 0;

    /**
     * 文件路径
     */
    private String filePath = "";

    /**
     * 文件名
     */
    private String fileName = "";
    
    /**
     * 任务描述
     */
    private String label = "";

    /**
     * 文件目录
     */
    private String directory = "";

    /**
     * URL地址
     */
    private String url = "";

    /**
     * 备注
     */
    private String remark = "";

    /**
     * 状态
     */
    private DownloadStatus status = DownloadStatus.PENDDING;

    /**
     * 文件长度
     */
    private long contentLength = 0;
    
    /**
     * 文件已下载长度
     */
    private long downloaded = 0;
    
    /**
     * 是否显示通知栏
     */
    private boolean showNotification = true;
    
    /**
     * 下载回调接口
     */
    private DownloadListener listener = null;
    
    /**
     * 下载任务构造器
     * @param url
     */
    public DownloadTask(String url){
        this.url = url;
        // The id is the URL's hashCode, so equal URLs always give equal ids; a null URL throws
        // here.
        this.taskId = url.hashCode();
    }


    public long getTaskId() {
        return this.taskId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    /**
     * Starts as PENDDING; DownloadAsyncTask moves it to RUNNING, then FINISHED or CANCELED.
     */
    void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * A value of 0 or less means unknown, which makes DownloadAsyncTask take the length from the
     * HTTP header.
     */
    void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFilePath() {
        // Rebuilt on every call from directory, separator and file name, so a later change to
        // either is picked up.
        this.filePath = this.directory + File.separator + this.fileName;
        return this.filePath;
    }

    void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirectory() {
        return directory;
    }

    public String getUrl() {
        return this.url;
    }

    public DownloadStatus getStatus() {
        return this.status;
    }
    
    public long getContentLength() {
        return this.contentLength;
    }

    public long getDownloaded() {
        return this.downloaded;
    }
    
    public boolean isShowNotification() {
        return showNotification;
    }

    public DownloadListener getListener() {
        return listener;
    }

    /**
     * 删除文件
     * @return
     */
    public boolean deleteFile() {
        // The file is located through FileUtils; when it is not found nothing is deleted and false
        // is returned.
        File file = FileUtils.findFileInDirectory(this.directory, this.fileName);
        if (file != null) {
            return file.delete();
        } else {
            return false;
        }
    }
    
    /**
     * 文件是否已下载完成
     * @return
     */
    public boolean isCompleted() {
        // A length of 0 or an unknown -1 never counts as complete, nor does an empty download.
        return this.downloaded > 0 && this.downloaded == this.contentLength;
    }
}
