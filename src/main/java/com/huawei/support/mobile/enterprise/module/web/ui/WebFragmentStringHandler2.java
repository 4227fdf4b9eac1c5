/*
 * JavaScript action that hands its string argument to the fragment's addDataCache and returns
 * null, so the page gets no reply value.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class WebFragmentStringHandler2 implements JsActionHandler {
    final WebFragment fragment;

    WebFragmentStringHandler2(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String handle(String s) {
        this.fragment.addDataCache(s);
        return null;
    }
}
