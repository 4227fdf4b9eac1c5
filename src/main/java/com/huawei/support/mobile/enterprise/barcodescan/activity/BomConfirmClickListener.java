/*
 * Handles a confirm tap in BomActivity: it packs the activity's origin, its data type as a number
 * and, if one is set, the click source into a result intent, then closes the activity with result
 * code 11.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class BomConfirmClickListener implements View.OnClickListener
{
    final BomActivity activity;

    BomConfirmClickListener(BomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("from", activity.from);
        // Only the exact string bom maps to 1; sn, null or any other value gives 0.
        resultIntent.putExtra("type", "bom".equals(activity.dataType) ? 1 : 0);
        if (!TextUtils.isEmpty(activity.clickFrom))
        {
            resultIntent.putExtra("clickfrom", activity.clickFrom);
        }
        activity.setResult(11, resultIntent);
        activity.finish();
    }

}
