/*
 * Minimal serialisable reply record holding a reply's text and its time as a long, used as the
 * element type of BBSTopicDto's post list.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import java.io.Serializable;

public class BBSTopicReply implements Serializable {

    private static final long serialVersionUID = 1L;

    private long cTime; // 回复帖子时间

    private String content; // 回复帖子内容

    public String getContent() {
        return content;
    }

    public long getcTime() {
        return cTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }
}
