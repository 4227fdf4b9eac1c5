/*
 * Passes the HTTP response of an order search into the page's HW.OrderSearch script object. The
 * flags set at construction choose the callback: searchLoad for a new search, successLoad for a
 * first page, or moreSuccessLoad when more results are appended. With needCache, the body is also
 * stored through nativeSetDataCache, keyed by the request parameters. Start, error and progress
 * events do nothing, so a failed request leaves the page without any callback.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

import org.json.JSONObject;

class OrderSearchResultListener implements HttpRequestListener {
    final WebFragment fragment;
    final boolean isSearch;
    final boolean isMore;
    final boolean needCache;
    final JSONObject params;

    OrderSearchResultListener(WebFragment fragment, boolean isSearch, boolean isMore, boolean needCache, JSONObject params) {
        this.fragment = fragment;
        this.isSearch = isSearch;
        this.isMore = isMore;
        this.needCache = needCache;
        this.params = params;
    }

    @Override
    public void onStart(HttpRequest httpRequest) {
    }

    @Override
    public void onFinished(HttpResult httpResult) {
        // String.valueOf turns a null body into the text null, which is then quoted as the string
        // "null".
        String body = toJsString(String.valueOf(httpResult.getBodyAsString()));
        if (isSearch) {
            this.fragment.webView.loadUrl("javascript:HW.OrderSearch." + "searchLoad" + "(" + body + ")");

        } else if (!isMore) {
            this.fragment.webView.loadUrl("javascript:HW.OrderSearch." + "successLoad" + "(" + body + ")");
        } else {
            this.fragment.webView.loadUrl("javascript:HW.OrderSearch." + "moreSuccessLoad" + "(" + body + ")");

        }
        if (needCache)
            this.fragment.webView.loadUrl("javascript:HW.NativeJs.DataCache.nativeSetDataCache(" + toJsString(String.valueOf(this.params)) + "," + body + ")");
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes it, so abc"d becomes "abc\"d".
     * U+2028 and U+2029 are escaped as well, because older JavaScript engines treat them as line
     * terminators inside string literals, which would break the javascript: URL.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
    }

    @Override
    public void onProgress(HttpRequest request, int progress, byte[] data) {
    }
}
