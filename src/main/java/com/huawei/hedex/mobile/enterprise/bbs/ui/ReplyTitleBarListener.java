/*
 * Handles title-bar actions of the reply screen: the left button closes it and the right button
 * validates and submits the reply. The typed text is stored in pendingText and rejected with a
 * toast if it is blank or holds emoji. Otherwise it is sent to the configured reply URL with the
 * topic id and the optional reply and quote ids.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * TitleBar监听
 * 
 */
class ReplyTitleBarListener implements OnTitleBarActionListener {

    final BBSReplyActivity activity;

    ReplyTitleBarListener(BBSReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        if (viewID == CommonTitleBar.LEFT_BTN_ID) {
            activity.finish();
        } else if (viewID == CommonTitleBar.RIGHT_BTN_ID) {
            String url = ServerConfig.getUrlByKey("bbs_reply_topic");
            Map<String, Object> params = new HashMap<String, Object>();
            // pendingText is stored on the activity even when the checks below reject it.
            activity.pendingText = activity.contentEdit.getText().toString();
            Logger.debug(BBSReplyActivity.TAG, activity.pendingText);

            if (activity.isBlank(activity.pendingText)) {
                Toast.makeText(activity.context, R.string.bbs_tips_topic_content_empty, Toast.LENGTH_SHORT).show();
            } else if (StringUtils.containsEmoji(activity.pendingText)) {
                Toast.makeText(activity.context, R.string.bbs_reply_face, Toast.LENGTH_SHORT).show();
            } else if (activity.loadingView.getVisibility() != View.VISIBLE) {
                // Showing the loading view is what blocks a second submit, since this branch only
                // runs while it is hidden; a repeated tap does nothing and shows no toast.
                activity.loadingView.setVisibility(View.VISIBLE);
                try {
                    // The text is URL-encoded as UTF-8, for example a space becomes "+"; if
                    // encoding throws, the raw text is sent instead.
                    params.put("replyContent", URLEncoder.encode(activity.pendingText, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    params.put("replyContent", activity.pendingText);
                }
                params.put("replyTopicId", activity.topicId);

                // An id of zero or below means none, so its key is left out of the request.
                if (activity.replyId > 0) {
                    params.put("replyReplyId", activity.replyId);
                }
                if (activity.quoteId > 0) {
                    params.put("quoteReplyId", activity.quoteId);
                }
                activity.submitPost(url, params);
            }
        }
    }

    @Override
    public void onCheckedChange(CompoundButton buttonView) {
    }

}
