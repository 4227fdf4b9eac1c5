/*
 * Wraps a JSON message split into a head object and a body object. Text is first parsed into a
 * JSONObject, then each part is copied out only when present and not JSON null. JSON errors are
 * logged rather than thrown, leaving the affected part null. parse takes UTF-8 bytes and fills the
 * receiver in place.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentEntity extends BaseEntity<ContentEntity> {

    private static final String TAG = ContentEntity.class.getSimpleName();

    JSONObject body;

    JSONObject head;

    public static ContentEntity parseFromJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }

        ContentEntity result = null;
        try {
            // Malformed text is logged and the method returns null.
            result = parseFromJson(new JSONObject(jsonContent));
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
        return result;

    }

    public static ContentEntity parseFromJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        ContentEntity contentEntity = new ContentEntity();

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves body null; a value that is not an object throws, is logged, and likewise leaves
        // body null.
        if (!jsonObj.isNull("body")) {
            try {
                contentEntity.body = jsonObj.getJSONObject("body");
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }

        // Handled separately from body, so a bad body does not stop head from being read.
        if (!jsonObj.isNull("head")) {
            try {
                contentEntity.head = jsonObj.getJSONObject("head");
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }

        return contentEntity;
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
    public ContentEntity parse(byte[] data) {

        // Null or empty input returns this unchanged.
        if (data != null && data.length > 0) {
            String contentStr = "";
            try {
                contentStr = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            }

            // If decoding failed, the string stays empty and parseFromJson returns null, so the
            // existing head and body are kept.
            ContentEntity result = parseFromJson(contentStr);
            if (result != null) {
                this.head = result.head;
                this.body = result.body;
            }
        }

        // Always returns the receiver rather than a new object, so parseFromByteArray also fills
        // this instance.
        return this;
    }
}
