/*
 * Describes one forum topic: its title and body, author details, creation, update and last-reply
 * times, view, reply, support and favourite counters, a set of status flags, and the replies
 * attached to it. Objects come from JSON through the two static parseFromJson overloads, both of
 * which funnel into the inherited generic parser, and the class is Serializable so a topic can be
 * passed around whole. Every field stands alone; no getter derives one value from another.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BBSTopicDto extends BaseEntity<BBSTopicDto> implements Serializable {

    private static final long serialVersionUID = -5658455604478238383L;

    private boolean isAsk; // 是否是问

    private boolean isAttach; // 是否包含附件

    private String authorId; // 作者id

    private String authorImgUrl; // 作者头像地址

    private String authorName; // 作者名称

    /**
     * Replies to this topic as BBSTopicReply items; stays null until set or filled by parsing.
     */
    private List<BBSTopicReply> bbsPostList;

    private String content; // 帖子内容

    /**
     * Stored as a long, like lastUpdateTime and replyTime; this class does no conversion or
     * formatting of these values.
     */
    private long createTime; // 帖子创建时间

    private int favoriteCount; // 收藏总数

    private boolean isConnect; // 是否是精华文章

    private boolean isDist; // 是否是干货文章

    /**
     * Defaults to false; read through isExpand and written through setExpand.
     */
    private boolean isExpand;

    private boolean isGood; // 是否是好文章

    private int goodCount; // 支持总数

    private boolean isHide; // 是否是隐藏

    private boolean isHot; // 是否是热点文章

    /**
     * Held as an int rather than a boolean, so its accessors are getIsTop and setIsTop instead of
     * the isX and setX pairs used by the other flags.
     */
    private int isTop; // 是否置顶

    private long lastUpdateTime; // 最后更新时间

    private boolean isLock; // 是否是锁定

    /**
     * Kept separately from replyCount; neither count is derived from the size of bbsPostList.
     */
    private int myReplyCount; // 我的回复

    private int replyCount; // 回复总数

    private long replyTime; // 最后回复时间

    private int topicId; // 帖子id

    private String topicTitle; // 帖子标题

    private int viewCount; // 浏览总数

    /**
     * Null or empty text returns null; otherwise a throwaway instance runs
     * BaseEntity.parseFromJson with this class as the target and the newly parsed object is
     * returned.
     */
    public static BBSTopicDto parseFromJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        return new BBSTopicDto().parseFromJson(jsonContent, BBSTopicDto.class);
    }

    public static BBSTopicDto parseFromJson(JSONObject jsonObj) {
        // Converts the object back to text so this overload reuses the string path above.
        return (jsonObj == null) ? null : parseFromJson(jsonObj.toString());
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BBSTopicReply> getBbsPostList() {
        return bbsPostList;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Counters default to 0 when never set and their setters do no range check.
     */
    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMyReplyCount() {
        return myReplyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Boolean accessors keep the field names, while the setters drop the is prefix: for example,
     * the field isAsk is written by setAsk.
     */
    public boolean isAsk() {
        return isAsk;
    }

    public boolean isAttach() {
        return isAttach;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isDist() {
        return isDist;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isGood() {
        return isGood;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setAsk(boolean isAsk) {
        this.isAsk = isAsk;
    }

    public void setAttach(boolean isAttach) {
        this.isAttach = isAttach;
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

    public void setBbsPostList(List<BBSTopicReply> bbsPostList) {
        this.bbsPostList = bbsPostList;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDist(boolean isDist) {
        this.isDist = isDist;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setGood(boolean isGood) {
        this.isGood = isGood;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setMyReplyCount(int myReplyCount) {
        this.myReplyCount = myReplyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

}
