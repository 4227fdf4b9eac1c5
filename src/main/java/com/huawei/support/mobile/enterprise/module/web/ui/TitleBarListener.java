/*
 * Title bar listener for OpenImageActivity. A click on the left button closes the image screen,
 * and checked-state changes are ignored.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class TitleBarListener implements OnTitleBarActionListener {

    TitleBarListener(final OpenImageActivity activity) {
        this.activity = activity;
    }
    
    final OpenImageActivity activity;
    
    /**
     * No title bar toggle changes are acted on.
     */
    @Override
    public void onCheckedChange(CompoundButton arg0) {

    }

    @Override
    public void onClick(View view) {
        // Back button
        if (view.getId() == CommonTitleBar.LEFT_BTN_ID) {
            // Any click whose id is not LEFT_BTN_ID is ignored.
            activity.finish();
        }
    }
    
    
}
