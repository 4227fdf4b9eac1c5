/*
 * Search button handler. It delegates to ManualActivity.submitSearch, which checks the visible
 * input and returns the result.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.view.View;

class ManualSearchClickListener implements View.OnClickListener
{

    final ManualActivity activity;

    ManualSearchClickListener(ManualActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitSearch();
    }
}
