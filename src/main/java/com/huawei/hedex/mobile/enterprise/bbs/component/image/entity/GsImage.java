package com.huawei.hedex.mobile.enterprise.bbs.component.image.entity;

/**
 * Image entity.
 */
public class GsImage {
    /**
     * Every field starts as null and stays so until its setter runs, so callers must allow for
     * null from each getter.
     */
    private String type;
    
    private String httpUrl;
    
    private String localPath;

    /**
     * @return the httpUrl
     */
    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * @return the localPath
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param httpUrl the httpUrl to set
     */
    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    /**
     * @param localPath the localPath to set
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }
}
