/*
 * A list footer whose content view sits inside a LinearLayout wrapper and is sized through its
 * layout height, so the list can pull it open by setting a height and collapse it to zero.
 * applyState maps the integer state to whether the arrow or the spinner shows and which tip text
 * appears. setFooterState skips the work when the state hasn't changed, while updateFooterView and
 * setFooterViewOptions always apply it again.
 */
package com.huawei.hedex.mobile.common.component.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;

/**
 * Footer view for loading more. States: 0 idle, 2 loading, 3 no more data, 4 loading error.
 */
public class FooterView extends LinearLayout {
    /**
     * Idle text asks the user to pull (mode 0) or to tap (mode 1).
     */
    public static final int MODE_CLICK = 1;

    /**
     * Starts at 0; any state other than 2, 3 or 4, 1 included, shows the idle text, and the arrow
     * appears only at 0.
     */
    private int currentState = 0;

    /**
     * The pull text by default; only setFooterViewOptions changes it.
     */
    private int idleTextId = R.string.groupspace_common_pull_up_for_more;

    private final View contentView;

    private final ImageView arrowImage;

    private final ImageView progressBar;

    private final TextView tipsText;

    public FooterView(final Context context) {
        super(context);
        // Inflated with no parent, so the layout root's own size attributes are dropped and
        // addView gives it new ones.
        contentView = LayoutInflater.from(context).inflate(R.layout.loader_footer, null);
        // Like the header, the content starts collapsed; pulling or updateFooterView opens it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.TOP);
        arrowImage = (ImageView) contentView.findViewById(R.id.ivLoaderArrow);
        progressBar = (ImageView) contentView.findViewById(R.id.pbLoaderWaiting);
        tipsText = (TextView) contentView.findViewById(R.id.loader_tips);
        // Puts the views in the idle state before any setFooterState call.
        applyState(currentState);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setFooterState(final int state) {
        // An unchanged state returns at once, so repeated calls don't reset the text.
        if (currentState != state) {
            applyState(state);
        }
    }

    private void applyState(final int state) {
        currentState = state;
        // The spinner shows only while loading (2) and the arrow only while idle (0); states 3 and
        // 4 show text alone.
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        arrowImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        switch (state) {
        case 2:
            tipsText.setText(R.string.groupspace_common_loading);
            break;
        case 3:
            tipsText.setText(R.string.groupspace_error_no_more_data);
            break;
        case 4:
            tipsText.setText(R.string.groupspace_error_loading_error);
            break;
        default:
            tipsText.setText(idleTextId);
            break;
        }
    }

    /**
     * Shows the current state, opening the footer to its full height when it is lower.
     */
    public void updateFooterView() {
        applyState(currentState);
        // UNSPECIFIED in both directions measures the content at its natural height, whatever the
        // current layout height is.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Only grows the footer: a footer that is already taller, as in an over-pull, keeps its
        // height.
        if (getFooterHeight() < contentView.getMeasuredHeight()) {
            setFooterHeight(contentView.getMeasuredHeight());
        }
    }

    public int getFooterHeight() {
        // Reads the layout height set here rather than the drawn height, so it is 0 while
        // collapsed.
        return contentView.getLayoutParams().height;
    }

    public void setFooterHeight(final int height) {
        final LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        // A negative height, such as a pull past zero, is clamped to 0 instead of being read as
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        layoutParams.height = Math.max(0, height);
        contentView.setLayoutParams(layoutParams);
    }

    public void setFooterViewOptions(final int mode) {
        // Any mode other than MODE_CLICK means pull.
        idleTextId = mode == MODE_CLICK ? R.string.groupspace_common_click_for_more
                : R.string.groupspace_common_pull_up_for_more;
        // Applied at once, so a footer that is already idle shows the new text.
        applyState(currentState);
    }
}
