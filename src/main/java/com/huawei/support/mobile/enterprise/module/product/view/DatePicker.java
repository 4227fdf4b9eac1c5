/*
 * Date picker whose init adapts the platform's change callback to a listener type declared in this
 * package.
 */
package com.huawei.support.mobile.enterprise.module.product.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The purchase-date wheels of the product registration dialog: the platform date picker, telling
 * the OnDateChangedListener of this package (not the platform's, which the simple name means here)
 * about each change.
 */
public class DatePicker extends android.widget.DatePicker
{
    public DatePicker(Context context)
    {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Shows the date (month counted from 0) and reports later changes to the listener.
     */
    public void init(int year, int monthOfYear, int dayOfMonth,
            final com.huawei.support.mobile.enterprise.module.product.view.OnDateChangedListener listener)
    {
        // The platform listener is wrapped so the callback receives this subclass instead of the
        // platform type. A null listener leaves changes unreported, while the date is still shown.
        super.init(year, monthOfYear, dayOfMonth, new android.widget.DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d)
            {
                if (listener != null)
                {
                    listener.onDateChanged(DatePicker.this, y, m, d);
                }
            }
        });
    }
}
