/*
 * Closes the confirmation alert and then notifies the caller's PageChangeListener.
 * showMessageWithCallback attaches it to the prompt_cancelout button.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

class PageChangeClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final PageChangeListener listener;
    final FeedbackDialogs owner;

    PageChangeClickListener(FeedbackDialogs owner, AlertDialog dialog, PageChangeListener pageChangeListener){
        this.owner = owner;
        this.dialog = dialog;
        listener = pageChangeListener;
    }

    @Override
    public void onClick(View v) {
        // The alert is cancelled before onPageChange runs, so it is already closed when the
        // listener reacts.
        dialog.cancel();
        listener.onPageChange();
    }
}
