/*
 * Handles the cancel button of the delete-favourites dialog: it collapses every row of the
 * favourites adapter so none stays expanded, then cancels the dialog.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.AlertDialog;
import android.view.View;

class DelFavCancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final BBSDelFavActivity activity;

    DelFavCancelClickListener(BBSDelFavActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.collapseAll();
        dialog.cancel();
    }
}
