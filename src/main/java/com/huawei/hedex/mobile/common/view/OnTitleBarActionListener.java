package com.huawei.hedex.mobile.common.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * listener of title bar action
 * 
 */
public interface OnTitleBarActionListener
{
    /**
     * title bar click
     * 
     * @param view
     *            the clicked title bar component
     */
    void onClick(View view);

    /**
     * the component of title bar check change
     * 
     * @param view
     *            the component whose checked state changed
     */
    void onCheckedChange(CompoundButton view);
}
