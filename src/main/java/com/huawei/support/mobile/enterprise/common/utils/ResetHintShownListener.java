/*
 * Clears the static hint-shown flag when a hint dialog is dismissed, so the next showHintDialog
 * call can build a new one.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.DialogInterface;

class ResetHintShownListener implements DialogInterface.OnDismissListener {
    final FeedbackDialogs owner;

    ResetHintShownListener(FeedbackDialogs owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        FeedbackDialogs.isHintDialogShowing = false;
    }
}
