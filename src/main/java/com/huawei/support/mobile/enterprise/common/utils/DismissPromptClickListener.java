/*
 * Cancels the notice alert on click. showDownloadNotice uses it for its cancel button, so neither
 * the downloads nor the activity are touched.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissPromptClickListener implements View.OnClickListener {
    private final AlertDialog alert;
    DismissPromptClickListener(AlertDialog alert){
        this.alert=alert;
    }
    @Override
    public void onClick(View v) {
        alert.cancel();
    }
}
