/*
 * Title bar handler for ManualActivity. A tap on the left button ends the screen with result code
 * 13 and no data, like cancel and back; other buttons and checked changes do nothing.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class ManualTitleBarListener implements OnTitleBarActionListener
{

    final ManualActivity activity;

    ManualTitleBarListener(ManualActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == CommonTitleBar.LEFT_BTN_ID)
        {
            activity.setResult(13, null);
            activity.finish();
        }
    }

    @Override
    public void onCheckedChange(CompoundButton arg0)
    {
    }
}
