/*
 * On the back key, cancels whatever the owner's dialog field holds at that moment, not a dialog
 * captured when this object was built.
 */
package com.huawei.support.mobile.enterprise.common.utils;

class CancelDialogCallback implements BackKeyListener {
    final FeedbackDialogs owner;

    CancelDialogCallback(FeedbackDialogs owner){
        this.owner = owner;
    }

    @Override
    public void onBackKey() {
        owner.dialog.cancel();
    }
}
