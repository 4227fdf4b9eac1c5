/*
 * Mutable holder for one download's id, file name, source url, byte counts, local path and status,
 * with a toString that lists every field for logging.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

public class DownloadInfo {
    
    public Long downloadId;
    
    public String filename;
    
    public String url;
    
    public Long downloadedSize;
    
    public Long totalSize;
    
    public String localPath;
    
    public Integer status;
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Boxed fields that are still unset are written out as the text "null" and do not throw.
        sb.append("id=").append(downloadId).append(", filename=").append(filename).append(", url=")
                .append(url).append(", downloadedSize=").append(downloadedSize)
                .append(", totalSize=").append(totalSize).append(", localPath=").append(localPath)
                .append(", status=").append(status);
        return sb.toString();
    }
    
}
