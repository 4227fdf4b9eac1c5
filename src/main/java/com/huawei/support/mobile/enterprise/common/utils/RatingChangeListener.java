/*
 * Reacts to rating bar changes in the feedback dialog. A zero rating greys out and disables
 * submit, any other rating enables it with the active colour, and the text field's hint follows
 * the score. It does not update owner.rating, because SubmitClickListener reads the bar again on
 * submit.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import com.huawei.support.mobile.enterprise.R;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final Button submitButton;
    private final Context context;
    private final EditTextPreime content;
    final FeedbackDialogs owner;

    RatingChangeListener(FeedbackDialogs owner, Button submitButton, Context context, EditTextPreime content){
        this.owner = owner;
        this.submitButton = submitButton;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        // The float is truncated, so 3.5 stars counts as 3. fromUser is not checked, so
        // programmatic changes take the same path.
        int iRating = (int) rating;
        if (iRating == 0) {
            submitButton.setTextColor(context.getResources().getColor(
                    R.color.circle_send_disable));
            submitButton.setEnabled(false);
        } else {
            submitButton.setTextColor(context.getResources().getColor(
                    R.color.circle_send));
            submitButton.setEnabled(true);
        }
        // Rating score hint text to be displayed based on rating score
        int scoreHintRes = owner.getScoreLabelRes(iRating);
        // Scores outside 0 to 5 map to -1 and keep the current hint; 0, for example, sets hint_0.
        if (-1 != scoreHintRes) {
            //Set the rating score based hint text
            content.setHint(scoreHintRes);
        }
    }
}
