/*
 * Applies results posted to the delete-favourites screen to its views. Depending on the message
 * code, it hides the loading layout and shows an error, or passes loaded topic data to the
 * activity. A delete start shows the loading layout, and a successful delete sends a
 * permission-protected broadcast and closes the screen.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class DelFavHandler extends Handler {
    final BBSDelFavActivity activity;

    DelFavHandler(BBSDelFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 121:
            activity.loadingLayout.setVisibility(View.GONE);
            // The two error cases differ only in the footer result passed to the list view (-1 or
            // 1) and in the toast text.
            activity.listView.setFooterLoadResult(-1);
            ToastUtils.showToast(activity.context, R.string.serviceError);
            break;
        case -9:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.listView.setFooterLoadResult(1);
            ToastUtils.showToast(activity.context, R.string.unableCheck);
            break;
        case 1011:
            activity.listView.resetFooterState();
            activity.handleTopicData(msg.getData());
            break;
        case 601:
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context, R.string.bbs_tips_topic_no_permission);
            break;
        case 100:
            String action = (String) msg.obj;
            // msg.obj must be a non-null String here; only the "delete" action shows the loading
            // layout, and any other action leaves it unchanged.
            if (action.equals("delete")) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
            break;
        case 103:
            ToastUtils.showInfo(activity.context,
                    activity.getResources().getString(R.string.bbs_del_success));
            activity.loadingLayout.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setAction("com.huawei.hedex.mobile.enterprise.bbs.delete.fav");
            // Only receivers holding the named permission get this broadcast, so any listener for
            // it must declare that permission.
            activity.sendBroadcast(intent, "com.huawei.support.mobile.enterprise.permission.delete_fav");
            ((Activity) (activity.context)).finish();
            break;
        case 102:
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showInfo(activity.context,
                    activity.getResources().getString(R.string.bbs_del_fail));
            break;
        default:
            break;
        }
    }
}
