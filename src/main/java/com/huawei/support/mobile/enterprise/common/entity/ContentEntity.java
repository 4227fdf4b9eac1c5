/*
 * Splits a JSON document into its "head" and "body" objects, starting from text, a JSONObject or
 * raw UTF-8 bytes. The byte path in parse decodes the bytes to text, runs the static string
 * parser, and copies both objects into this instance. Each key is read on its own, so a missing or
 * malformed key leaves only that field null.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentEntity extends BaseEntity<ContentEntity> {
    
    private static final String TAG = ContentEntity.class.getSimpleName();
    
    JSONObject head;
    
    JSONObject body;
    
    public static ContentEntity parseFromJson(String json) {
        
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        
        try {
            
            // Malformed text is logged and yields null instead of an exception.
            return parseFromJson(new JSONObject(json));
        }
        catch (JSONException e) {
            Logger.logThrowable(TAG, e);
            return null;
        }
    }
    
    public static ContentEntity parseFromJson(JSONObject json) {
        
        if (json == null) {
            return null;
        }
        
        ContentEntity entity = new ContentEntity();
        
        // isNull is true both for an absent key and for an explicit JSON null. If the value is not
        // an object, getJSONObject throws, and the exception is logged.
        if (!json.isNull("body")) {
            try {
                entity.body = json.getJSONObject("body");
            }
            catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        if (!json.isNull("head")) {
            try {
                entity.head = json.getJSONObject("head");
            }
            catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        
        return entity;
        
    }
    
    public String asString() {
        return super.asString(this);
    }
    
    public JSONObject getBody() {
        return body;
    }
    
    public JSONObject getHead() {
        return head;
    }
    
    @Override
    public ContentEntity parse(byte[] value) {
        
        if (value != null && value.length > 0) {
            
            String json = "";
            try {
                // If UTF-8 decoding failed, json would stay empty and parseFromJson would return
                // null, leaving head and body unchanged.
                json = new String(value, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            }
            
            ContentEntity entity = parseFromJson(json);
            if (entity != null) {
                this.head = entity.head;
                this.body = entity.body;
            }
            
        }
        
        // this is returned even for null, empty or unparsable input, so the return value alone
        // does not show whether parsing succeeded.
        return this;
    }
    
}
