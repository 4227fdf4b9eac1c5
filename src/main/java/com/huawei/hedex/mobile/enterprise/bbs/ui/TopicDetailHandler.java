/*
 * Receives result messages for the topic detail screen and applies them to the activity according
 * to msg.what. The no-argument Handler constructor ties it to the looper of the thread that
 * creates it. One code shows the loaded topic and sets the paging offset, and another adds to that
 * offset. Several codes set the favourite or good flag and show a toast. Others show an error, a
 * permission or network toast, or an in-page tip. Unknown codes are ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

class TopicDetailHandler extends Handler {
   
    final BBSTopicDetailActivity activity;

    TopicDetailHandler(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The empty tip is only a default; every branch that shows text assigns it first.
        String tip = "";
        switch (msg.what) {

        case 400: {
            // offset becomes arg1 + 1; for example, arg1 9 gives offset 10.
            activity.offset = msg.arg1 + 1;
            activity.showTopic((BBSTopicDto) msg.obj);
            break;
        }
        // The whole message goes to showError, so it can read any of its fields.
        case 500: {
            activity.showError(msg);
            break;
        }

        // 201 and 200 both set the favourite flag and differ only in the toast text.
        case 201: {
            activity.setFavorite(true);
            tip = activity.getResources().getString(R.string.bbs_add_fav_closed_tip);
            ToastUtils.showToast(activity, tip);
            break;
        }
        case 200: {
            activity.setFavorite(true);
            tip = activity.getResources().getString(R.string.bbs_add_fav_success_tip);
            ToastUtils.showToast(activity, tip);
            break;
        }
        case 300: {
            activity.setGood(true);
            tip = activity.getResources().getString(R.string.bbs_add_good_success_tip);
            ToastUtils.showToast(activity, tip);
            break;
        }
        // Only 300 sets the good flag; 301 and 302 just show a toast.
        case 301: {
            tip = activity.getResources().getString(R.string.bbs_add_good_self_tip);
            ToastUtils.showToast(activity, tip);
            break;
        }
        case 302: {
            tip = activity.getResources().getString(R.string.bbs_add_good_closed_tip);
            ToastUtils.showToast(activity, tip);
            break;
        }
        case 600: {
            // Adds arg2 to the current offset, e.g. offset 10 and arg2 5 give 15; nothing is
            // redrawn.
            activity.offset = msg.arg2 + activity.offset;
            break;
        }
        case 700:
            tip = activity.getResources().getString(R.string.bbs_tips_topic_no_permission);
            ToastUtils.showToast(activity, tip);
            break;
        case 800:
            tip = activity.getResources().getString(R.string.error_network);
            ToastUtils.showToast(activity, tip);
            break;
        // Unlike the toast cases, this shows the tip inside the page with the no-content icon.
        case 900:
            tip = activity.getResources().getString(R.string.bbs_topic_no_exists);
            activity.showTip(tip, R.drawable.icon_no_content);
            break;
        default:
            break;
        }
    }
}
