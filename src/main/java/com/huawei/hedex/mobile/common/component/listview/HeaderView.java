/*
 * A pull-to-refresh header for ListViewExt: a LinearLayout wrapping one inflated content view
 * whose layout height is the visible header height. The list calls setHeaderHeight while the user
 * drags and setHeaderState as thresholds are crossed. setHeaderState swaps the arrow for the
 * progress image in state 2 and leaves text and arrow rotation to applyState. The content layout
 * defaults to refresh_header but can be replaced through a headerLayout attribute resolved during
 * construction.
 */
package com.huawei.hedex.mobile.common.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.lang.reflect.Field;

/**
 * Header view for refresh.
 */
public class HeaderView extends LinearLayout {
    private static final String TAG = HeaderView.class.getSimpleName();

    /**
     * State of header.
     */
    private int currentState = 0;

    /**
     * The single inflated child; its layout-params height is what getHeaderHeight and
     * setHeaderHeight read and write.
     */
    private View contentView = null;

    private int topHeight = 0;

    // views
    private ImageView arrowImage = null;

    private ImageView progressBar = null;

    private TextView tipsText = null;

    // animations
    private RotateAnimation rotateUp = null;

    private RotateAnimation rotateDown = null;

    /**
     * Layout inflated in init; replaced when XML supplies a headerLayout attribute naming an int
     * field of R.layout.
     */
    private int layoutId = R.layout.refresh_header;

    /**
     * banner.
     */
    private View bannerView;

    /**
     * type view.
     */
    private View typeView;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     */
    public HeaderView(final Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     * 
     * @param context
     *            context
     * @param attrs
     *            attributes
     */
    public HeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    /**
     * Set views according to the state.
     * 
     * @param pState
     *            state
     */
    private void applyState(final int pState) {
        // State 0 plays rotateDown and shows the pull-down text, 1 plays rotateUp and shows the
        // release text, and 2 only changes the text; any other value changes no views but is still
        // stored.
        switch (pState) {
        case 0:
            arrowImage.startAnimation(rotateDown);
            tipsText.setText(R.string.groupspace_common_pull_down_for_refresh);
            break;
        case 1:
            arrowImage.startAnimation(rotateUp);
            tipsText.setText(R.string.groupspace_common_release_for_refresh);
            break;
        case 2:
            tipsText.setText(R.string.groupspace_common_refreshing);
            break;
        default:
            break;
        }
        currentState = pState;
    }

    /**
     * Init the header view.
     * 
     * @param context
     *            context
     * @param attrs
     *            xml attributes
     */
    private void init(final Context context, final AttributeSet attrs) {
        if (null != attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attributeName = attrs.getAttributeName(i);
                String attributeValue = attrs.getAttributeValue(i);
                // Only a value starting with @layout/ is handled: the part after the slash is
                // looked up by name as a field of the generated R.layout class.
                if (attributeName.equals("headerLayout") && attributeValue.startsWith("@layout/")) {
                    String layoutString = attributeValue.split("/")[1];
                    Class<?> layout = R.layout.class;
                    try {
                        Field lay = layout.getDeclaredField(layoutString);
                        if (lay.getType() == int.class) {
                            layoutId = lay.getInt(layout.newInstance());
                        }
                    } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException
                            | InstantiationException e) {
                        // Any lookup, access or instantiation failure is only logged, and layoutId
                        // keeps its previous value.
                        Logger.logThrowable(HeaderView.TAG, e);
                    }
                }
            }
        }

        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // A starting height of 0 keeps the header collapsed until setHeaderHeight grows it.
        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(contentView, lp);
        setGravity(Gravity.BOTTOM);
        // These lookups expect the inflated layout, including a custom headerLayout, to contain
        // ivArrow, pbWaiting and refresh_tips, because applyState and setHeaderState use them.
        arrowImage = (ImageView) contentView.findViewById(R.id.ivArrow);
        progressBar = (ImageView) contentView.findViewById(R.id.pbWaiting);
        tipsText = (TextView) contentView.findViewById(R.id.refresh_tips);
        // init animations

        int height = 150;

        // Both rotations pivot on the arrow's center, last 150 ms and keep their end angle, so the
        // arrow stays at -180 after rotateUp until rotateDown turns it back to 0.
        rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(height);
        rotateUp.setFillAfter(true);
        rotateDown =
                new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(height);
        rotateDown.setFillAfter(true);
    }

    /**
     * @return current state
     */
    public int getCurrentState() {
        return currentState;
    }

    public int getHeaderHeight() {
        // Returns the content view's layout height, which is the last value passed to
        // setHeaderHeight after clamping.
        return contentView.getLayoutParams().height;
    }

    /**
     * Top height.
     * 
     * @return top height
     */
    public int getTopHeight() {
        return topHeight;
    }

    /**
     * Getter method.
     * 
     * @return view
     */
    public View getmBanner() {
        return bannerView;
    }

    public View getmType() {
        return typeView;
    }

    public void setHeaderHeight(int height) {
        // Negative requests are clamped to 0, so a drag that would leave -15 collapses the header
        // instead of setting a negative size.
        if (height <= 0) {
            height = 0;
        }
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Set the header state.
     * 
     * @param state
     *            new state
     */
    public void setHeaderState(final int state) {
        // Repeating the current state does nothing, so the arrow animation is not restarted on
        // every move event.
        if (currentState != state) {
            arrowImage.clearAnimation();
            // In state 2 the progress image replaces the arrow; every other state shows the arrow
            // again.
            if (state == 2) {
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
            }
            applyState(state);
        }
    }

}
