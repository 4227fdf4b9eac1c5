/*
 * Closes BomActivity with no transition animation. When isBack is set or the device is not a
 * tablet, it first broadcasts a preload action carrying the cached info's URL, the scanned result
 * and the origin.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;

// bomactivity预加载
class BomPreloadClickListener implements View.OnClickListener
{
    final BomActivity activity;

    BomPreloadClickListener(BomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // This is the inverse of BomHandler's check, which covers the tablet case with isBack
        // false through sendPreloadBroadcast.
        if (activity.isBack || !activity.isTablet)
        {
            Intent intent = new Intent("com.huawei.support.mobile.enterprise.preload");
            intent.putExtra("url", activity.info.getUrl());
            Logger.debug("[preLoadBomDetail]", activity.info.getUrl());
            intent.putExtra("result", activity.result);
            intent.putExtra("from", activity.from);
            activity.sendBroadcast(intent);
            activity.finish();
            // Calling overridePendingTransition(0, 0) right after finish suppresses the exit
            // animation.
            activity.overridePendingTransition(0, 0);
        }
        else
        {
            Logger.debug("[preLoadBomDetail]","BomActivity finish ");
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

}
