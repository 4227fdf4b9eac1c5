/*
 * A GridView that grows to fit all its rows.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.attachbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AttachGridBox extends GridView {

    public AttachGridBox(Context context) {
        super(context);
    }

    public AttachGridBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachGridBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Using AT_MOST with a very large size lets the grid take as much height as its rows need.
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
