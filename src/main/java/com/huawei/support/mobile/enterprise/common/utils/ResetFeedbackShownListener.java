/*
 * Clears the static feedback-shown flag whenever the feedback dialog is dismissed, cancel
 * included, so the next showFeedbackDialog call can show it again.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.DialogInterface;

class ResetFeedbackShownListener implements DialogInterface.OnDismissListener {
    final FeedbackDialogs owner;

    ResetFeedbackShownListener(FeedbackDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FeedbackDialogs.isFeedbackDialogShowing = false;
    }
}
