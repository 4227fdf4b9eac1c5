package com.huawei.support.mobile.enterprise.module.web.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Starts the download the dialog asked about, then cancels the dialog that holds this button.
 */
class UrlDialogClickListener implements View.OnClickListener {
    String url;
    AlertDialog dialog;
    final WebFragment fragment;

    public UrlDialogClickListener(WebFragment fragment, String url, AlertDialog dialog) {
        this.fragment = fragment;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startDownload(this.url);
        this.dialog.cancel();
    }
}
