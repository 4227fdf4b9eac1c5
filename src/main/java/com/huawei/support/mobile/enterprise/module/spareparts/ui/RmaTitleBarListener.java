/*
 * Handles title bar actions on the RMA detail page. A click on the left button finishes the
 * activity; other clicks and checked changes do nothing.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

/**
 * 
 * Title bar listener of the RMA detail page.<BR>
 * 
 */
class RmaTitleBarListener implements OnTitleBarActionListener {
    
    final RMADetaileInfoActivity activity;
    
    RmaTitleBarListener(RMADetaileInfoActivity activity) {
        
        this.activity = activity;
    }
    
    /**
     * Required by OnTitleBarActionListener; no checkable title bar item is handled here.
     */
    @Override
    public void onCheckedChange(CompoundButton buttonView) {
        
    }
    
    @Override
    public void onClick(View v) {
        
        // BACK.
        if (v.getId() == CommonTitleBar.LEFT_BTN_ID) {
            // Only the left button id is matched; any other title bar click has no effect.
            activity.finish();
        }
    }
}
