/*
 * JavaScript action handler that forwards its string argument to the activity as the bottom
 * navigation status and always returns an empty string.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class LinkHandler implements JsActionHandler {
   
    final BBSTopicDetailActivity activity;
    LinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String status) {
        activity.setBottomNavStatus(status);
        return "";
    }
}
