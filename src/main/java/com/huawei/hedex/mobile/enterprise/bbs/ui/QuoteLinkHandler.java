/*
 * JavaScript action handler that passes its parameter to the activity's openGotoLink; the page
 * always gets an empty string back.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class QuoteLinkHandler implements JsActionHandler {
   
    final BBSTopicDetailActivity activity;

    QuoteLinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        activity.openGotoLink(parameter);
        return "";
    }
}
