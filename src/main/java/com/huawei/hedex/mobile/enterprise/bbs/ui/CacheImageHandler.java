/*
 * Bridges one JavaScript action from the topic page to the topic controller: the parameter is
 * passed to downloadCacheImage unchanged, and the page gets null back.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class CacheImageHandler implements JsActionHandler {
   
    final BBSTopicDetailActivity activity;

    CacheImageHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        // 将WebView上加载的的图片缓存到本地
        activity.topicController.downloadCacheImage(parameter);
        return null;
    }
}
