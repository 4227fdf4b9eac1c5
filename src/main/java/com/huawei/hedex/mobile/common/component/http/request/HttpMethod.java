/*
 * HTTP verbs a request can use; AsyncHttpTask sends POST for POST and GET for anything else.
 */
package com.huawei.hedex.mobile.common.component.http.request;

public enum HttpMethod {
    GET,
    POST
}
