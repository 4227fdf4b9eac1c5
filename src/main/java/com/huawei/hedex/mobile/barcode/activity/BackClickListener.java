/*
 * Listener for the back button: it calls the capture activity's exit(), which finishes it just as
 * the system back key does.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final CaptureActivity activity;
    
    BackClickListener(CaptureActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.exit();
    }
}
