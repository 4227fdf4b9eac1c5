/*
 * Default Parsable implementation that maps entities to and from JSON text through JsonUtil.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.JsonUtil;

public class BaseEntity<T> implements Parsable<T> {

    @Override
    public String asString(T src) {
        return JsonUtil.toJson(src);
    }

    @Override
    public T parse(byte[] data) {
        // Byte parsing is left to subclasses; without an override, both parse and
        // parseFromByteArray return null.
        return null;
    }

    @Override
    public T parseFromByteArray(byte[] data) {
        return parse(data);
    }

    @Override
    public T parseFromJson(String jsonStr, Class<? extends T> type) {
        // Null or empty text returns null without calling JsonUtil.
        return TextUtils.isEmpty(jsonStr) ? null : JsonUtil.fromJson(jsonStr, type);
    }

}
