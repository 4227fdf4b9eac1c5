/*
 * Broadcast receiver that ScanActivity registers for ACTION_SCAN. Any non-null intent it receives
 * makes the activity dismiss its loading dialog, clear the scan callbacks and finish.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanCloseReceiver extends BroadcastReceiver{

    ScanCloseReceiver(final ScanActivity activity) {
        super();
        this.activity = activity;
    }
    
    final ScanActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            activity.finishScan();
        }
    }
}
