/*
 * JavaScript action handler that checks the current topic's lock state before acting. A locked
 * topic shows the lock toast in the activity's context. Otherwise the parameter goes to the
 * activity's openPostReply. Either way, the page receives an empty string.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class LockedLinkHandler implements JsActionHandler {
 
    final BBSTopicDetailActivity activity;
    LockedLinkHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String handle(String parameter) {
        // 帖子被锁定时不能打开该链接
        if (activity.topic.isLock()) {
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.bbs_topic_is_lock));
        } else {
            activity.openPostReply(parameter);
        }
        return "";
    }
}
