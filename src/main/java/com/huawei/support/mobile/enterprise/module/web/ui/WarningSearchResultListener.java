/*
 * Passes the HTTP response of a warning search into the page's HW.WarningSearch script object.
 * With isSearch set it calls searchLoad. Otherwise it calls successLoad for a first page, or
 * moreSuccessLoad when isMore asks for more results. With needCache, the same body is also cached
 * through nativeSetDataCache under the stringified request parameters. Errors, start and progress
 * events do nothing, so on failure the page gets no call.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

import org.json.JSONObject;

class WarningSearchResultListener implements HttpRequestListener {
    final WebFragment fragment;
    final boolean isSearch;
    final boolean isMore;
    final boolean needCache;
    final JSONObject params;

    WarningSearchResultListener(WebFragment fragment, boolean isSearch, boolean isMore, boolean needCache, JSONObject params) {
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
        // A null body becomes the text null before it is quoted.
        String body = toJsString(String.valueOf(httpResult.getBodyAsString()));
        if (isSearch) {
            this.fragment.webView.loadUrl("javascript:HW.WarningSearch." + "searchLoad" + "(" + body + ")");

        } else if (!isMore) {
            this.fragment.webView.loadUrl("javascript:HW.WarningSearch." + "successLoad" + "(" + body + ")");
        } else {
            this.fragment.webView.loadUrl("javascript:HW.WarningSearch." + "moreSuccessLoad" + "(" + body + ")");

        }
        if (needCache)
            this.fragment.webView.loadUrl("javascript:HW.NativeJs.DataCache.nativeSetDataCache(" + toJsString(String.valueOf(this.params)) + "," + body + ")");
    }

    /**
     * Produces a double-quoted, escaped JavaScript string literal. U+2028 and U+2029 are also
     * escaped, since older engines read them as line breaks inside a string literal and the
     * javascript: URL would fail to parse.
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
