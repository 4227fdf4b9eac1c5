/*
 * Click handler that sends the current topic's id to the controller's addTopicGood. It is skipped
 * while jsBackEnabled is set or when good is already true.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

class GoodClickListener implements View.OnClickListener {
    final BBSTopicDetailActivity activity;

    GoodClickListener(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.jsBackEnabled && !activity.good) {
            activity.topicController.addTopicGood(activity.topic.getTopicId());
        }
    }
}
