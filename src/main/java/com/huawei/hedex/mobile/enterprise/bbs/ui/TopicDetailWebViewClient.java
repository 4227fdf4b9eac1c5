/*
 * Web view client for the topic page. After the base class has run its own page-finished handling,
 * it asks the controller to load the topic's data, passing false and the activity's clickFrom
 * value.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.c.AssetWebViewClient;
import com.huawei.hedex.mobile.common.component.c.JsBridge;

class TopicDetailWebViewClient extends AssetWebViewClient {
  
    final BBSTopicDetailActivity activity;

    TopicDetailWebViewClient(BBSTopicDetailActivity activity, JsBridge jsBridge) {
        super(jsBridge);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.topicController.loadTopicData(activity.topic.getTopicId(), false,
                activity.clickFrom);
    }
}
