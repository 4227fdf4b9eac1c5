/*
 * Holds a target url and a string-to-string parameter map that subclasses turn into a request in
 * execute. setParams converts the caller's values and merges them into the map. buildQueryString
 * joins the map as key=value pairs separated by '&', encoding values as UTF-8 and leaving keys as
 * they are. HashMap order decides the order of the pairs, so it isn't fixed.
 */
package com.huawei.hedex.mobile.common.component.http.request;

import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for GET and POST requests; the parameter map always exists, so subclasses can call size()
 * on it.
 */
public abstract class HttpRequest {

    /**
     * Set by setUrl and not checked here; subclasses read it in execute.
     */
    protected String url;
    protected Map<String, String> params;

    public HttpRequest() {
        params = new HashMap<String, String>();
    }

    public abstract HttpResponse<InputStream> execute() throws HttpException;

    /**
     * set url
     *
     * @param url request url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * set param
     *
     * @param params request param map
     */
    public void setParams(Map<String, Object> params) {
        // Each value is turned into a string and null becomes "", so a key is always sent even
        // when its value is missing.
        if (null != params && !params.isEmpty()) {
            // Entries merge into the existing map: a key already present is overwritten, and keys
            // missing from the new map stay.
            for (String key : params.keySet()) {
                if (null == params.get(key)) {
                    this.params.put(key, "");
                } else {
                    // + "" uses the value's toString, so 12 becomes "12" and Boolean.TRUE becomes
                    // "true".
                    this.params.put(key, params.get(key) + "");
                }
            }
        }
    }

    /**
     * generate param string
     *
     * @return param string
     */
    protected String buildQueryString() throws HttpException {
        String value;
        StringBuffer queryStringBuffer = new StringBuffer();
        for (String key : params.keySet()) {
            // Keys go in as they are; only values are encoded.
            queryStringBuffer.append(key);
            queryStringBuffer.append("=");

            value = this.params.get(key);
            // Empty values are sent as "key=" with no encoding.
            if (StringUtils.isNotEmpty(value)) {
                try {
                    // URLEncoder uses form encoding: a space becomes '+', so "a b&c" becomes
                    // "a+b%26c".
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not reached in
                    // practice; it maps to code 5000.
                    throw new HttpException(5000,
                            "http io exception");
                }
            }
            queryStringBuffer.append(value);
            queryStringBuffer.append("&");
        }
        // This drops the trailing "&"; the buffer must not be empty, so callers check that
        // parameters exist first.
        queryStringBuffer.deleteCharAt(queryStringBuffer.length() - 1);

        return queryStringBuffer.toString();
    }
}
