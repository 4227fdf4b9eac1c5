/*
 * On click, cancels the owner's shared feedback dialog. setupFeedbackView wires it to the feedback
 * close button.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FeedbackDialogs owner;

    DismissClickListener(FeedbackDialogs owner){
        this.owner = owner;
    }
     
    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
