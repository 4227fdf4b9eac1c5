/*
 * A grid view that is measured against a very large AT_MOST height, so it lays out all of its rows
 * instead of scrolling them itself.
 */
package com.huawei.hedex.mobile.module.image.attachbox;

import android.content.Context;
import android.widget.GridView;

public class AttachGridBox extends GridView {
    public AttachGridBox(Context context){
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two keeps the size within the spec's size bits, because the top two bits of
        // a measure spec hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
