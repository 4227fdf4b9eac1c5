/*
 * Click handler tied to a TopicsAdapter that opens the topic detail activity with the topic under
 * "topicData" and a fixed "clickfrom" of "topicslist".
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.os.Bundle;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSTopicDetailActivity;

class TopicsListClickListener implements View.OnClickListener {

    final TopicsAdapter adapter;
    final BBSTopicDto topic;

    TopicsListClickListener(TopicsAdapter adapter, BBSTopicDto topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(final View paramView) {
        Bundle bd = new Bundle();
        bd.putSerializable("topicData", this.topic);
        bd.putString("clickfrom", "topicslist");
        // The context is read from the adapter's field at click time, not captured when the
        // listener is built.
        ActivityLauncher.launch(this.adapter.context, BBSTopicDetailActivity.class, bd);
    }
}
