/*
 * Click handler for replying to the whole topic. It does nothing while jsBackEnabled is set and
 * shows the lock toast for a locked topic. Otherwise it asks the controller to open the reply
 * screen for the topic id, with 0 as the second argument.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class ReplyClickListener implements View.OnClickListener {
    final BBSTopicDetailActivity activity;

    ReplyClickListener(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.jsBackEnabled) {
            if (activity.topic.isLock()) {
                ToastUtils.showToast(activity.context,
                        activity.context.getString(R.string.bbs_topic_is_lock));
            } else {
                activity.topicController.openPostReply(activity.topic.getTopicId(), 0);
            }
        }
    }

}
