/*
 * Holds the URL, parameter map and method for one request, which AsyncHttpTask reads to build a
 * GET or POST request. The method is POST unless setMethod is called.
 */
package com.huawei.hedex.mobile.common.component.http.request;

import java.util.Map;

public class HttpRequestParams {

    private String url;

    private Map<String, Object> params;

    private HttpMethod method = HttpMethod.POST;

    public String getUrl() {
        return url;
    }

    public void setMethod(HttpMethod httpMethod) {

        method = httpMethod;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
