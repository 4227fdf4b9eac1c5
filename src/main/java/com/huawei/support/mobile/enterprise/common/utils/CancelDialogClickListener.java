/*
 * On click, cancels the dialog given at construction. setupHintView attaches it to the hint
 * dialog's close button, so it targets that dialog and not the owner's shared field.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final FeedbackDialogs owner;
    
    CancelDialogClickListener(FeedbackDialogs owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
