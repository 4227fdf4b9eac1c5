/*
 * Closes the post screen's camera dialog when the view it is set on is tapped, after logging the
 * click; the effect matches the cancel listener.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;

class PostContentClickListener implements View.OnClickListener {
    final BBSPostActivity activity;

    PostContentClickListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(BBSPostActivity.logTag, "[onClick] click on contente view");
        activity.cameraDialog.dismiss();
    }
}
