/*
 * Response to a feedback submission, holding an error code and a message, parsed from JSON through
 * BaseEntity in the same way as the request entity.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class AppFeedbackRespEntity extends BaseEntity<AppFeedbackRespEntity> {
    
    /**
     * In a new instance this starts at -1 and msg at an empty string, until a setter or the JSON
     * decoding assigns them.
     */
    private int errorcode = -1;
    
    private String msg = "";
    
    public static AppFeedbackRespEntity parseFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        
        AppFeedbackRespEntity entity = new AppFeedbackRespEntity();
        return entity.parseFromJson(json, AppFeedbackRespEntity.class);
    }
    
    public static AppFeedbackRespEntity parseFromJson(JSONObject json) {
        // A null JSONObject yields null. Otherwise it is serialized to text and parsed by the
        // string overload.
        return (json == null) ? null : parseFromJson(json.toString());
    }
    
    public String asString() {
        return super.asString(this);
    }
    
    public int getErrorcode() {
        return errorcode;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
}
