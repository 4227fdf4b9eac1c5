/*
 * Holds one HTTP request's URL, method, parameters, cookie flags and timeouts, and builds its
 * query string. generateParams URL-encodes each parameter value as UTF-8 and skips any key named
 * "cookie". getUrl appends that string to the base URL only for GET, choosing "?", "&" or nothing
 * from the form of the URL. Timeouts default to 20 seconds, and the read timeout can only change
 * within a fixed range.
 */
package com.huawei.hedex.mobile.common.component.network;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.protocol.HTTP;

/**
 * http 请求实体
 */
public class HttpRequest {
    /**
     * SOCKET CONNECT TIMEOUT 毫秒
     */
    public static final int CONN_TIMEOUT = (int) (20 * 1000);

    /**
     * SOCKET READ TIMEOUT毫秒
     */
    public static final int READ_TIMEOUT = (int) (20 * 1000);

    /**
     * SOCKET READ TIMEOUT毫秒(上传\下载)
     */
    public static final int READ_FILE_TIMEOUT = (int) (1200 * 1000);

    /**
     * MIN_TIMEOUT (5000) and MAX_TIMEOUT (1200000) are the exclusive bounds setReadTimeout
     * accepts, in milliseconds.
     */
    public static final int MILLISECOND = 1000;

    public static final int MIN_TIMEOUT = 5 * MILLISECOND;

    public static final int MAX_TIMEOUT = 20 * 60 * MILLISECOND;

    private static final String TAG = HttpResult.class.getSimpleName();

    /**
     * 上传或下载请求 url
     */
    private String url;

    /**
     * 请求参数
     */
    private HashMap<String, Object> params = new HashMap<String, Object>(10);

    /**
     * 请求方式
     */
    private String method = "GET";

    /**
     * 请求序号
     */
    private long index = 0;

    /**
     * 是否上传或下载文件
     */
    private boolean isFile = false;

    /**
     * 是否本地同步COOKIE
     */
    private boolean isSyncCookie = true;

    /**
     * 是否发送COOKIE
     */
    private boolean isSendCookie = true;

    /**
     * cookie
     */
    private String cookie;

    /**
     * 设置HTTP超时
     */
    private int connTimeout = CONN_TIMEOUT;

    /**
     * 设置HTTP超时
     */
    private int readTimeout = READ_TIMEOUT;

    /**
     * constructor
     * 
     * @param url
     *            上传或下载请求 url
     */
    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * 添加参数
     * 
     * @param key
     *            参数键
     * @param value
     *            参数值
     * @return 是否成功
     */
    public boolean addParam(String key, Object value) {
        // An empty key is rejected with false. A key already present keeps its first value, yet
        // the call still returns true.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (!params.containsKey(key)) {
            params.put(key, value);
        }

        return true;
    }

    /**
     * 批量添加参数
     * 
     * @param p
     *            参数
     */
    public void addParams(Map<String, Object> p) {
        // Unlike addParam, putAll overwrites values for keys already present.
        if (p != null && !p.isEmpty()) {
            params.putAll(p);
        }
    }

    /**
     * 拼凑参数成字符串
     * 
     * @return 以&连接的已编码参数串
     */
    public String generateParams() {
        StringBuffer urlPar = new StringBuffer();
        if (params == null || params.isEmpty()) {
            return urlPar.toString();
        }
        // Follows HashMap order, so parameter order in the result is not fixed. Keys are written
        // as given; only values are encoded, and a null value becomes the text "null".
        for (String key : params.keySet()) {
            // The cookie entry is kept in params but never sent in the query string.
            if (key.equals("cookie")) {
                continue;
            }
            urlPar.append(key);
            urlPar.append("=");

            String value = "";
            try {
                value = URLEncoder.encode(String.valueOf(params.get(key)), HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the key is still written, with an empty value.
                Logger.logThrowable(TAG, e);
            }
            urlPar.append(value);
            urlPar.append("&");
        }
        if (urlPar.length() > 0) {
            // Drops the trailing "&". For example, {a=1, b="x y"} gives "a=1&b=x+y", in either
            // order.
            urlPar.deleteCharAt(urlPar.length() - 1);
        }
        return urlPar.toString();
    }

    public String getBaseUrl() {
        return url;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public String getCookie() {
        return cookie;
    }

    public long getIndex() {
        return index;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * 获取合成后的完整的 URL
     * 
     * @return url字符串
     */
    public String getUrl() {
        // 返回的 url 字符串
        StringBuffer urlResut = new StringBuffer(this.url);

        // 只有 GET 请求时才用到
        if ("GET".equalsIgnoreCase(method)) {
            // 如果 url 为空直接返回
            if (TextUtils.isEmpty(url)) {
                return urlResut.toString();
            }

            // 请求参数
            String params = generateParams();

            // With no parameters, the base URL is returned unchanged.
            if (TextUtils.isEmpty(params)) {
                return urlResut.toString();
            }

            // baseUrl 以?或&结尾
            if (StringUtils.endsWith(url, "?") || StringUtils.endsWith(url, "&")) {
                urlResut.append(params);
            } else {
                // 根据 baseUrl 判断是使用?还是&
                if (!StringUtils.contains(url, "?")) {
                    urlResut.append("?" + params);
                } else {
                    urlResut.append("&" + params);
                }
            }
        }
        return urlResut.toString();
    }

    public boolean isFile() {
        return isFile;
    }

    public boolean isSendCookie() {
        return isSendCookie;
    }

    public boolean isSyncCookie() {
        return isSyncCookie;
    }

    /**
     * 验证请求有效性
     * 
     * @return 是否有效
     */
    public boolean isValid() {
        // Only checks that the URL is non-empty; the method and parameters are not validated.
        return !TextUtils.isEmpty(url);
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Null is ignored; otherwise the given map replaces the current one by reference.
     */
    public void setParams(HashMap<String, Object> params) {
        if (params != null) {
            this.params = params;
        }
    }

    public void setReadTimeout(int readTimeout) {
        // Values outside the range are ignored and the previous timeout stays: 5000 is rejected
        // and 5001 accepted.
        if (readTimeout > MIN_TIMEOUT && readTimeout < MAX_TIMEOUT) {
            this.readTimeout = readTimeout;
        }
    }

    /**
     * @param isSendCookie
     *            the isSendCookie to set
     */
    public void setSendCookie(boolean isSendCookie) {
        this.isSendCookie = isSendCookie;
    }

    /**
     * @param isSyncCookie
     *            the isSyncCookie to set
     */
    public void setSyncCookie(boolean isSyncCookie) {
        this.isSyncCookie = isSyncCookie;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
