/*
 * Handles taps on the attachment grid. A position inside attachPaths opens the delete popup for
 * that attachment. Any later position opens the camera dialog, unless 9 or more attachments exist,
 * in which case a toast is shown instead.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final BBSPostActivity activity;

    PostItemClickListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
        if (position < activity.attachPaths.size()) {
            activity.attachDelHelper.showPopWnd(view, position);
        } else {
            if (activity.attachPaths.size() >= 9) {
                ToastUtils.showInfo(activity, activity.getResources().getString(R.string.bbs_photo_upload_alart));
                return;
            }
            activity.showCameraDialog();
        }
    }
}
