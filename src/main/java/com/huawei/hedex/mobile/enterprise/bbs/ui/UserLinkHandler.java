package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class UserLinkHandler implements JsActionHandler {
  
    final BBSTopicDetailActivity activity;

    UserLinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        // The topic link is forwarded unchanged, and the page always gets an empty string.
        activity.openTopicLink(parameter);
        return "";
    }
}
