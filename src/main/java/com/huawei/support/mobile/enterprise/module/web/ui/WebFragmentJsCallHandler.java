/*
 * JavaScript action that passes its string argument to the fragment's handleTaskRequest and always
 * returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class WebFragmentJsCallHandler implements JsActionHandler {
    final WebFragment fragment;

    WebFragmentJsCallHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String handle(String s) {
        this.fragment.handleTaskRequest(s);
        return null;
    }
}
