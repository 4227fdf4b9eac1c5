/*
 * Cancels the activity's image compressor when the dialog it is set on is dismissed, the same
 * effect as PostDialogDismissListener.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.DialogInterface;

class PostPopupDismissListener implements DialogInterface.OnDismissListener {
    final BBSPostActivity activity;

    PostPopupDismissListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.imageCompressor.cancel();
    }
}
