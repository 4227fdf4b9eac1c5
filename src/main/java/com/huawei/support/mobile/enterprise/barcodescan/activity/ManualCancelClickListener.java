/*
 * Cancel button handler: it ends ManualActivity with result code 13 and no data, matching the back
 * key and the title bar's left button.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.view.View;

class ManualCancelClickListener implements View.OnClickListener
{

    final ManualActivity activity;

    ManualCancelClickListener(ManualActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(13, null);
        activity.finish();
    }
}
