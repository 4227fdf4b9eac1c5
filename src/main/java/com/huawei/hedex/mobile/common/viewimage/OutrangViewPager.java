package com.huawei.hedex.mobile.common.viewimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * ViewPager that ignores IllegalArgumentException thrown while intercepting touch events
 */
public class OutrangViewPager extends ViewPager
{

    public OutrangViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercepted = false;
        try {
            isIntercepted = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // exception thrown inside ViewPager, log it and do not intercept
            Logger.debug("OutrangViewPager", e.toString());
        }
        // false leaves the event to the child, so zoom gestures go on.
        return isIntercepted;
    }
}
