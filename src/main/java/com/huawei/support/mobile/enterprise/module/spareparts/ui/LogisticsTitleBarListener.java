/*
 * Handles title bar actions on the logistics detail page. A click on the left button finishes the
 * activity; other clicks and checked changes do nothing.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

/**
 * 
 * Title bar listener of the logistics detail page.<BR>
 * 
 */
class LogisticsTitleBarListener implements OnTitleBarActionListener {
    
    final SparePartLogisticsDetailZHActivity activity;
    
    LogisticsTitleBarListener(SparePartLogisticsDetailZHActivity activity) {
        
        this.activity = activity;
    }
    
    /**
     * Required by OnTitleBarActionListener; this page has no checkable title bar item to react to.
     */
    @Override
    public void onCheckedChange(CompoundButton buttonView) {
        
    }
    
    @Override
    public void onClick(View v) {
        
        // BACK.
        if (v.getId() == CommonTitleBar.LEFT_BTN_ID) {
            // Only the left button id is matched; any other title bar click falls through with no
            // effect.
            activity.finish();
        }
    }
}
