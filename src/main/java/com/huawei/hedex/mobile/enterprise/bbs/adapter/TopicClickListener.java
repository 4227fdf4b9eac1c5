/*
 * Click handler that opens the topic detail activity for one topic, passing the topic serialized
 * under "topicData" and the caller-given origin under "clickfrom".
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSTopicDetailActivity;

class TopicClickListener implements View.OnClickListener {
    final TopicViewBinder binder;
    final BBSTopicDto topic;
    final String clickFrom;
    final Context context;

    TopicClickListener(TopicViewBinder binder, BBSTopicDto topic, String clickFrom, Context context) {
        this.binder = binder;
        this.topic = topic;
        this.clickFrom = clickFrom;
        this.context = context;
    }

    @Override
    public void onClick(final View paramView) {
        Bundle bd = new Bundle();
        bd.putSerializable("topicData", this.topic);
        // The origin comes from the binder's caller, for example "mythread" from MyTopicAdapter,
        // whereas TopicsListClickListener fixes it to "topicslist".
        bd.putString("clickfrom", this.clickFrom);
        ActivityLauncher.launch(this.context, BBSTopicDetailActivity.class, bd);
    }
}
