/*
 * Contract for turning bytes or JSON into a T, and a T back into a string.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public interface Parsable<T> {

    public T parseFromByteArray(byte[] data);

    public T parseFromJson(String json, Class<? extends T> clazz);

    public String asString(T object);

    public T parse(byte[] data);
}
