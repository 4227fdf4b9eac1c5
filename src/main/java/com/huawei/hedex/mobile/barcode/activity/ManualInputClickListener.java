/*
 * On click, the manual input button finishes the capture activity through finishWithManualInput,
 * which returns result code 15.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.view.View;

//Manual input button click listener
final class ManualInputClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    ManualInputClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithManualInput();
    }
}
