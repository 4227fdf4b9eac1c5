/*
 * JavaScript action handler that passes its parameter to the activity's getPostReply and always
 * answers the page with an empty string.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class FloorLinkHandler implements JsActionHandler {
 
    final BBSTopicDetailActivity activity;
    FloorLinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        activity.getPostReply(parameter);
        return "";
    }
}
