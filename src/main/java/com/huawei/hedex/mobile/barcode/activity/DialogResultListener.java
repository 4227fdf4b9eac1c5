/*
 * Callback handed to the camera-unavailable dialog that initCamera shows; it holds a reference to
 * the capture activity.
 */
package com.huawei.hedex.mobile.barcode.activity;

import com.huawei.hedex.mobile.barcode.util.DialogCallback;

final class DialogResultListener implements DialogCallback {
    
    final CaptureActivity activity;
    
    DialogResultListener(CaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        
    }

    @Override
    public final void onCancel() {

    }
}
