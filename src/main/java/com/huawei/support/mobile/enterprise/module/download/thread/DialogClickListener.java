/*
 * Click handler that dismisses the dialog given at construction, which also fires any dismiss
 * listener set on that dialog.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import android.app.AlertDialog;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
