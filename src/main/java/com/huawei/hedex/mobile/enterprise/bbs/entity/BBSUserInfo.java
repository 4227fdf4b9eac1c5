/*
 * Holds a signed-in forum user's profile, account details, scores and session cookie, and is
 * Serializable so it can be stored or passed whole. Most String getters turn a null field into an
 * empty string, so callers can use the result without null checks. The exceptions are cookie,
 * isSavePwd and isAutoSignIn, which are returned exactly as stored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import java.io.Serializable;

public class BBSUserInfo implements Serializable {

    /**
     * Public constant string, identical to the class's simple name.
     */
    public static final String DATA_KEY = "BBSUserInfo";

    private static final long serialVersionUID = 376141763901293239L;

    private String userId; // 员工id

    private String nickname; // 昵称

    private String photoUrl; // 头像地址

    private String accountPsd; // 账户密码

    private String email; // 邮箱

    private String phone; // 电话

    private String honor; // 荣誉称号

    private String introduce; // 个人简介

    /**
     * The numeric stats score, exp and prestige default to 0, and their setters do no range check.
     */
    private int score; // 积分

    private String userAccount; // 用户名

    private int exp; // 经验值

    private int prestige; // 威望

    /**
     * Stored as a String rather than a boolean; the getter returns it unchanged, including null.
     */
    private String isSavePwd; // 是否记录了密码

    private String isAutoSignIn; // 是否实现了自动登录

    /**
     * Unlike most text fields, its getter does not replace null with an empty string.
     */
    private String cookie;

    public String getAccountPsd() {
        // Returns an empty string for null without changing the field, so a serialised copy still
        // carries null.
        return accountPsd == null ? "" : accountPsd;
    }

    public String getCookie() {
        return cookie;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public int getExp() {
        return exp;
    }

    public String getHonor() {
        return honor == null ? "" : honor;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public String getIsAutoSignIn() {
        return isAutoSignIn;
    }

    public String getIsSavePwd() {
        return isSavePwd;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getPhotoUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public int getPrestige() {
        return prestige;
    }

    public int getScore() {
        return score;
    }

    public String getUserAccount() {
        // Unlike the other getters, this writes the empty string back into the field, so after the
        // first call the stored value is never null.
        if (userAccount == null) {
            userAccount = "";
        }
        return userAccount;
    }

    public String getUserId() {
        // Same write-back as getUserAccount: a null ID becomes a stored empty string on first
        // read.
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    public void setAccountPsd(String accountPsd) {
        this.accountPsd = accountPsd;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsAutoSignIn(String isAutoSignIn) {
        this.isAutoSignIn = isAutoSignIn;
    }

    public void setIsSavePwd(String isSavePwd) {
        this.isSavePwd = isSavePwd;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
