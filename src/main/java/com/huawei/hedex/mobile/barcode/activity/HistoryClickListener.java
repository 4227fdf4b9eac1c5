/*
 * On click, the history button finishes the capture activity through finishWithHistory, which
 * returns result code 14.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.view.View;

//History button click listener
final class HistoryClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    HistoryClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithHistory();
    }    
}
