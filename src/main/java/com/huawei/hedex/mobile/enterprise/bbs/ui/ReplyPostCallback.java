/*
 * Completes a reply request for the reply activity. onSuccess casts the result to a JSONObject and
 * hands it to onReplySuccess. That method hides the loading view, shows the success toast, sets
 * RESULT_OK, hides the keyboard and finishes the activity. onFail also hides the loading view
 * first, then picks exactly one toast from the status code and then the error code.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.config.ResultCode;

import org.json.JSONObject;

class ReplyPostCallback implements ResultCallback {
  
    final BBSReplyActivity activity;

    ReplyPostCallback(BBSReplyActivity activity) {
        this.activity = activity;
    }

    public void onReplySuccess(JSONObject response) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context,
                activity.context.getString(R.string.bbs_tips_topic_reply_success));
        // RESULT_OK is set before finish, so the result is in place when the activity closes.
        activity.setResult(Activity.RESULT_OK);
        activity.hideKeyboard();
        ((Activity) activity.context).finish();
    }

    @Override
    public void onFail(int statusCode, String errorCode, String errorMsg) {
        activity.loadingView.setVisibility(View.GONE);
        // Status 100 is checked before any error code and shares the network toast with
        // NETWORK_ANOMALIES.
        if(100 == statusCode) {
            ToastUtils.showToast(activity.context, activity.context.getString(R.string.unableCheck));
        }else if (TextUtils.isEmpty(errorCode)) {
            // A null or empty error code falls back to the generic failure toast.
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.bbs_tips_topic_reply_fail));
        } else if (ResultCode.NETWORK_ANOMALIES.toString().equals(errorCode)) {
            // ResultCode values are compared through toString, so each must equal the error code
            // text exactly.
            ToastUtils.showToast(activity.context, activity.context.getString(R.string.unableCheck));
        } else if (ResultCode.BLACKLIST.toString().equals(errorCode)) {
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.bbs_tips_topic_no_permission));
        } else if (ResultCode.TOPICISLOCKED.toString().equals(errorCode)) {
            ToastUtils.showToast(activity.context, activity.context.getString(R.string.bbs_topic_is_lock));
        } else if ("401".equals(errorCode)) {
            // The literal "401" is matched against the error code string, not against statusCode.
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.bbs_failedLater_lock));
        } else {
            // Any other error code gets the generic failure toast.
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.bbs_tips_topic_reply_fail));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a JSONObject.
        onReplySuccess((JSONObject) result);
    }

}
