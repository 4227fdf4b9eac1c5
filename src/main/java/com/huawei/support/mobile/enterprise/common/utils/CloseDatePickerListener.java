/*
 * Cancels the date picker alert on click, leaving the web view without any date callback.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

final class CloseDatePickerListener implements View.OnClickListener {
    private final AlertDialog alert;
    CloseDatePickerListener(AlertDialog alert){
        this.alert=alert;
    }
    @Override
    public void onClick(View v) {
        alert.cancel();
    }
}
