/*
 * Toggles the capture activity's flashlightOn flag, applies it to the camera torch and shows it in
 * the button's selected state; onPause resets all three.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.view.View;

import com.huawei.hedex.mobile.barcode.camera.CameraManager;

final class FlashlightClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    FlashlightClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.flashlightOn = !activity.flashlightOn;
        CameraManager.getInstance().setTorch(activity.flashlightOn);
        activity.flashlightButton.setSelected(activity.flashlightOn);
    }
}
