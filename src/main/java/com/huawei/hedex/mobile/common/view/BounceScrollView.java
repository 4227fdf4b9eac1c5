/*
 * Scroll view that moves its single content child by half of each drag step while the scroll
 * position is at the top or bottom, then animates it back on release. onFinishInflate captures the
 * first child, and onTouchEvent passes every event to handleTouch before the normal scroll
 * handling. originalRect holds the child's resting bounds from the first edge drag and also marks
 * that an offset is active: hasOffset tests it, and resetPosition restores and empties it.
 */
package com.huawei.hedex.mobile.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView
{

    private View contentView;

    /**
     * Y of the previous move event; its value is stale at the start of a gesture, which is why
     * pulling gates its use.
     */
    private float lastY;

    /**
     * False until one move has been seen since the last release, so the first move of a gesture
     * only records lastY and shifts the child by 0.
     */
    private boolean pulling = false;

    private Rect originalRect = new Rect();

    public BounceScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        if (getChildCount() > 0)
        {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if (contentView == null)
        {
            return super.onTouchEvent(event);
        }

        handleTouch(event);

        return super.onTouchEvent(event);
    }

    public void resetPosition()
    {
        // Animates over 200 ms between the current and saved top values, while the layout call
        // below puts the real bounds back at once.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);

        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // An empty rect means no offset is active, so the next edge drag records fresh resting
        // bounds.
        originalRect.setEmpty();
    }

    public void handleTouch(MotionEvent event)
    {
        int pullsample = 0;

        switch (event.getAction())
        {
        case MotionEvent.ACTION_UP:

            if (hasOffset())
            {

                resetPosition();
            }
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:

            float prevY = lastY;

            float curY = event.getY();
            // Positive when the finger moves up, e.g. lastY 300 and curY 280 give 20, and the
            // child moves up by 10 pixels.
            int heightchange = (int) (prevY - curY);

            if (pulling)
            {
                pullsample = heightchange;
            }

            lastY = curY;

            if (isAtEdge())
            {
                if (originalRect.isEmpty())
                {
                    // Resting bounds are recorded only once per pull, before the first shift.
                    originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                }
                // Halving gives the drag resistance; integer division drops the remainder, so a
                // 1-pixel step moves nothing.
                contentView.layout(contentView.getLeft(), contentView.getTop() - pullsample / 2, contentView.getRight(), contentView.getBottom() - pullsample / 2);

            }
            pulling = true;

            break;
        default:
            break;
        }

    }

    public boolean hasOffset()
    {
        return !originalRect.isEmpty();
    }

    // Computes if at the <b>edge</b> of ScrollView !!
    public boolean isAtEdge()
    {
        int height = contentView.getMeasuredHeight();
        int diff = height - getHeight();
        int curScrollY = getScrollY();

        // True at the top (scroll 0) or when scrolled by exactly content height minus view height,
        // which is the bottom.
        return curScrollY == 0 || curScrollY == diff;

    }
}
