/*
 * JavaScript action handler that sends its parameter to the activity's handleOpenUserInfo and
 * always returns an empty string to the page.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class TopicContentHandler implements JsActionHandler {

    final BBSTopicDetailActivity activity;

    TopicContentHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        activity.handleOpenUserInfo(parameter);
        return "";
    }
}
