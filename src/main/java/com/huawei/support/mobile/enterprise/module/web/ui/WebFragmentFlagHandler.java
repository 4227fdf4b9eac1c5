/*
 * JavaScript action that sets the fragment's unusedFlag to true for "1" and false for any other
 * non-empty value. Null or empty input leaves the flag unchanged, and the page always gets null
 * back.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class WebFragmentFlagHandler implements JsActionHandler {
    final WebFragment fragment;

    WebFragmentFlagHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String handle(String s) {
        if (!TextUtils.isEmpty(s)) {
            this.fragment.unusedFlag = s.equals("1");
        }
        return null;
    }
}
