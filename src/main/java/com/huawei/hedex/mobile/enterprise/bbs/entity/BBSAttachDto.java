/*
 * Plain holder for one attachment's ID and URL, both strings with no validation, used as the
 * element type of BBSPostDto's attachment list.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

public class BBSAttachDto {

    private String attachId;

    private String attachUrl;

    public String getAttachId() {
        return attachId;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

}
