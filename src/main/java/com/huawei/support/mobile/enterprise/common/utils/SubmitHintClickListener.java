/*
 * Submits the hint dialog's text. It cancels the dialog, runs the text through encodeContent and
 * reports status "0" through the owner's callback, with no blank-text or rating check.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.Dialog;
import android.view.View;

import com.huawei.support.mobile.enterprise.common.entity.FeedbackRespEntity;

class SubmitHintClickListener implements View.OnClickListener {
    private final EditTextPreime content;
    private final Dialog dialog;
    final FeedbackDialogs owner;

    SubmitHintClickListener(FeedbackDialogs owner, EditTextPreime content, Dialog dialog){
        this.owner = owner;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FeedbackRespEntity feedbackRespEntity = new FeedbackRespEntity();
        String sb = content.getText().toString();  
        // An empty field still closes the dialog and submits "" as content with success "0",
        // because nothing here checks for blank text.
        if(null != sb) {
            dialog.cancel(); 
            String encodedContent = owner.encodeContent(sb);
            feedbackRespEntity.success="0";
            feedbackRespEntity.content= encodedContent;
        }
        // callback must already be set through setCallback. score and issolved are not assigned on
        // this path.
        owner.callback.setStateOnclick(feedbackRespEntity);
    }
}
