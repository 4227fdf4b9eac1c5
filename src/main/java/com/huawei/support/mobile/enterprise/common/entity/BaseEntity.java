package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.JsonUtil;

/**
 * BaseEntity.
 * 
 * @param <T>
 *            parameter
 */
public class BaseEntity<T> {

    public T parseFromByteArray(byte[] value) {
        return parse(value);
    }

    /**
     * parse byte data.
     * 
     * @param value
     *            raw data.
     * @return T.
     */
    public T parse(byte[] value) {
        // Base version parses nothing and always returns null; subclasses override it for raw byte
        // data.
        return null;
    }

    /**
     * parse JSON string.
     * 
     * @return T.
     */
    public T parseFromJson(String json, Class<? extends T> cls) {
        // Empty or null input gives null without calling the JSON mapper.
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, cls);
    }

    /**
     * toJson.
     * 
     * @return JSON string.
     */
    public String asString(T instance) {
        return JsonUtil.toJson(instance);
    }
}
