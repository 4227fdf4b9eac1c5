/*
 * Outcome of an upload batch: one status code plus the attachment results gathered so far.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import java.util.List;

/**
 * 文件后台上传返回结果
 */
public class HttpUploadResult {
    public int getCode() {
        return code;
    }

    public List<HttpAttachResultDto> getResult(){
        return result;
    }

    /**
     * Either an HTTP status, or a code set by HttpUploadTask: 601, 701, 940, 950, or 1000 to 1003.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * http响应状态码
     */
    private int code;
    
    /**
     * 文件后台上传成功结果
     */
    private List<HttpAttachResultDto> result;

    public void setResult(List<HttpAttachResultDto> result) {
        this.result = result;
    }

    
}
