/*
 * Converts a raw response body of type S into a result of type T.
 */
package com.huawei.hedex.mobile.common.component.http.converter;

public interface ResponseConverter<S, T> {
    void setContentLength(long contentLength);
    
    T convert(S body);
}
