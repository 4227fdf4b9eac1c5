/*
 * Contract for entities that convert to JSON text and back, or parse from bytes.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

/**
 * json数据的解析接口
 */
public interface Parsable<T> {

    String asString(T src);

    T parse(byte[] data);

    T parseFromByteArray(byte[] data);

    T parseFromJson(String jsonStr, Class<? extends T> type);

}
