/*
 * Submits the manual search when Enter goes down in the serial number input. Returning false still
 * lets the view process the key as usual.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.view.KeyEvent;
import android.view.View;

class ManualSnKeyListener implements View.OnKeyListener
{

    final ManualActivity activity;

    ManualSnKeyListener(ManualActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
        {
            activity.submitSearch();
        }
        return false;
    }
}
