/*
 * Feedback form payload that converts to and from JSON through the BaseEntity helpers and can
 * check its required fields. Both static parsers end in BaseEntity.parseFromJson, so a JSONObject
 * is first turned back into text. Every string field starts as an empty string, so an instance
 * that is built by hand and never filled fails isValid.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class AppFeedbackEntity extends BaseEntity<AppFeedbackEntity> {
    
    private String ti = "";
    
    // 用户名
    private String name = "";
    
    // 电话号码
    private String phone = "";
    
    // 邮件地址
    private String mailFrom = "";
    
    // 反馈内容
    private String appcontent = "";
    
    // 用户ID
    private String userid = "";

    /**
     * Null or empty text returns null before any instance is made. Otherwise a throwaway instance
     * runs the inherited decoder, and the method returns the decoded object, not that instance.
     */
    public static AppFeedbackEntity parseFromJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AppFeedbackEntity entity = new AppFeedbackEntity();
        return entity.parseFromJson(json, AppFeedbackEntity.class);

    }

    public static AppFeedbackEntity parseFromJson(JSONObject json) {
        return (json == null) ? null : parseFromJson(json.toString());
    }

    public String asString() {
        return super.asString(this);
    }

    public String getAppcontent() {
        return appcontent;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTi() {
        return ti;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * True only when content, name and user id are all non-empty and at least one of phone or mail
     * address is non-empty. For example, name "a", userid "1", appcontent "x", phone "" and
     * mailFrom "m" give true.
     */
    public boolean isValid() {
        boolean lastFlag = !TextUtils.isEmpty(appcontent) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(userid)
                && (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(mailFrom));

        return lastFlag;
    }

    public void setAppcontent(String appcontent) {
        this.appcontent = appcontent;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
