/*
 * Forwards a tap on the history screen's action view to HistoryActivity, so that it shows its
 * confirmation dialog.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.view.View;

class HistoryActionClickListener implements View.OnClickListener
{

    final HistoryActivity activity;

    HistoryActionClickListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showConfirmDialog();
    }
}
