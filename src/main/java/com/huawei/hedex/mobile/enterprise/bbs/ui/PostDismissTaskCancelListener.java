/*
 * Cancels the activity's upload task when the dialog it is set on is dismissed; if no task exists
 * yet, the dismissal does nothing.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.DialogInterface;

class PostDismissTaskCancelListener implements DialogInterface.OnDismissListener {
    final BBSPostActivity activity;

    PostDismissTaskCancelListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != activity.uploadTask) {
            activity.uploadTask.cancelTask();
        }
    }
}
