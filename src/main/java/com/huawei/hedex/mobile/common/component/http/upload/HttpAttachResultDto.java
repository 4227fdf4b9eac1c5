/*
 * Holds the attachment id and URL that JsonUtil.toBean maps from the first "attachs" element of an
 * upload reply. HttpUploadTask collects one of these per file.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

/**
 * 文件上传服务器返回的目标参数
 */
public class HttpAttachResultDto {
    public int getAttachId() {
        return attachId;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    /**
     * 文件上传服务器返回的目标参数
     */
    private int attachId;

    /**
     * 文件上传服务器返回的目标参数
     */
    private String attachUrl;

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

}
