/*
 * On the back key, cancels the dialog captured at construction. setupHintView gives it to the hint
 * dialog's text field, whose dialog is never stored in the owner.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.Dialog;

class CloseDialogCallback implements BackKeyListener {
    private final Dialog dialog;
    final FeedbackDialogs owner;

    CloseDialogCallback(FeedbackDialogs owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onBackKey() {
        dialog.cancel();
    }   
}
