/*
 * Plain holder for one post in a thread: the author's ID, name and avatar URL, the post text, its
 * creation time as text, a list of attachments, a numeric post ID and a storey number. It has no
 * parsing methods of its own and, unlike the category and topic types, neither extends BaseEntity
 * nor implements Serializable.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import java.util.List;

/**
 * 帖子信息
 */

public class BBSPostDto {
	
    private String authorId;
    
    private String authorImgUrl;

    private String authorName;

    /**
     * Starts null; the getter hands back this same list reference, so changes made through it show
     * up here.
     */
    private List<BBSAttachDto> attachList;

    /**
     * Kept as a String here, whereas BBSTopicDto and BBSTopicReply store their times as long.
     */
    private String createTime;

    private String postContent;

    private int postId;

    private int storey;

    public List<BBSAttachDto> getAttachList() {
        return attachList;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorImgUrl() {
        return authorImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostContent() {
        return postContent;
    }

    public int getPostId() {
        return postId;
    }

    public int getStorey() {
        return storey;
    }

    public void setAttachList(List<BBSAttachDto> attachList) {
        this.attachList = attachList;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorImgUrl(String authorImgUrl) {
        this.authorImgUrl = authorImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setStorey(int storey) {
        this.storey = storey;
    }

}
