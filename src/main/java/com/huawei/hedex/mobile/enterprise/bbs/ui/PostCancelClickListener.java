/*
 * Closes the post screen's camera dialog when the view it is set on is tapped; nothing else in the
 * activity changes.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;

class PostCancelClickListener implements View.OnClickListener {
    final BBSPostActivity activity;

    PostCancelClickListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(BBSPostActivity.logTag, "[onClick] click on cancel view");
        activity.cameraDialog.dismiss();
    }
}
