/*
 * Plain bean with private fields and getter and setter pairs for an int file id, three version
 * strings, an int state and a path. It extends nothing, so unlike most holders here it carries no
 * paging or return-code fields. The setters store values as given, with no checks.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class JSUpdateEntity {

    private int fileId;

    private String nativeVer;

    private String webVer;

    private String targetWebVer;

    private int state;

    private String path;

    public int getFileId() {
        return fileId;
    }

    public String getNativeVer() {
        return nativeVer;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public String getTargetWebVer() {
        return targetWebVer;
    }

    public String getWebVer() {
        return webVer;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setNativeVer(String nativeVer) {
        this.nativeVer = nativeVer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetWebVer(String targetWebVer) {
        this.targetWebVer = targetWebVer;
    }

    public void setWebVer(String webVer) {
        this.webVer = webVer;
    }
}
