/*
 * Navigation line that keeps the parent's item building unchanged; getItemView only casts the
 * inflated label to TextView before returning it.
 */
package com.huawei.hedex.mobile.enterprise.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BbsCategoryNavLine extends CommonNavLine
{

    public BbsCategoryNavLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View getItemView()
    {
        TextView child = (TextView) super.getItemView();
        return child;
    }

    
}
