/*
 * JavaScript action that ignores its argument, posts message 12290 to the fragment's UI handler
 * after a 100 ms delay, and returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class DelayedMessageHandler implements JsActionHandler {
    final WebFragment fragment;

    DelayedMessageHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String handle(String s) {
        this.fragment.uiHandler.sendEmptyMessageDelayed(12290, 100L);
        return null;
    }
}
