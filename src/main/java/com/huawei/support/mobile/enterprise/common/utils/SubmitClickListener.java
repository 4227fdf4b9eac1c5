/*
 * Reads the rating bar, the yes/no radio buttons and the text field when submit is clicked. It
 * passes them to FeedbackDialogs.submitFeedback, which decides whether to accept them.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;

class SubmitClickListener implements View.OnClickListener {
    private final RadioButton yes;
    private final RadioButton no;
    private final RatingBar rateBar;
    final EditTextPreime content;
    final FeedbackDialogs owner;

    SubmitClickListener(FeedbackDialogs owner, RatingBar rateBar,
            RadioButton yes, RadioButton no, EditTextPreime content) {
        this.owner = owner;
        this.rateBar = rateBar;
        this.yes = yes;
        this.no = no;
        this.content = content;
    }
    
    @Override
    public void onClick(View v) {
        int rating = (int) rateBar.getRating();
        // helpful is 0 when yes is checked, 1 when no is checked and 2 when neither is; yes is
        // tested first.
        int helpful = 2;

        if(yes.isChecked()){
            helpful = 0;
        }else if(no.isChecked()){
            helpful = 1;
        }
        String contentStr = content.getText().toString();
        // Empty or whitespace-only text is replaced by the field's current hint, which
        // RatingChangeListener sets from the score. That hint is then submitted as the comment.
        if(contentStr.trim().length() == 0){
            contentStr = ((String) content.getHint());
        }else{
            contentStr = content.getText().toString();
        }
        owner.submitFeedback(rating, helpful, contentStr);
    }
}
