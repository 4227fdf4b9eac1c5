/*
 * JavaScript action handler that hands the received URL to the activity's openViewImage and always
 * returns an empty string to the page.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ImageLinkHandler implements JsActionHandler {
    final BBSTopicDetailActivity activity;

    ImageLinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String url) {
        // 打开查看大图的页面
        activity.openViewImage(url);
        return "";
    }
}
