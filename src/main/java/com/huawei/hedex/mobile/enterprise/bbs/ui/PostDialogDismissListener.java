/*
 * Stops the activity's image compressor whenever the dialog it is set on is dismissed, for any
 * reason.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.DialogInterface;

class PostDialogDismissListener implements DialogInterface.OnDismissListener {
    final BBSPostActivity activity;

    PostDialogDismissListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.imageCompressor.cancel();
    }
}
