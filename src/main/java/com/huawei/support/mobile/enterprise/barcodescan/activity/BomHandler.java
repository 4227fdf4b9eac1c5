/*
 * Reacts on BomActivity's handler to the request outcome posted by BomDetailCallback. Every
 * message hides the header view first. Message 0 redraws the rows from the data already set.
 * Message 1 loads the cached record for the current result and data type, then redraws from it.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;

class BomHandler extends Handler
{
    final BomActivity activity;
    
    BomHandler(BomActivity activity)
    {
        this.activity = activity;
    }
    
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.headerView.setVisibility(View.GONE);
        switch (msg.what)
        {
            case 0:
                activity.populateRows();
                break;
            case 1:
                // request failed: fall back to the locally cached record
                activity.info = BarcodeCacheDao.findBarcodeRecord(activity, activity.result, activity.dataType);
                if (activity.info == null)
                {
                    // When there is no cache entry, only the hint text is shown, and hasSn and the
                    // rows are left as they were.
                    ToastUtils.showToast(activity, activity.hintText);
                    break;
                }
                Logger.debug("[preLoadBomDetail]","no internet ");
                // hasSn is true only when the cached remark is the exact string true.
                activity.hasSn = activity.info.getRemark().equals("true");
                activity.populateRows();
                // Only on tablets, and only while isBack is false, is the preload broadcast sent
                // from here.
                if(!activity.isBack && activity.isTablet)
                {
                    activity.sendPreloadBroadcast();
                }
                break;
            default:
                break;
        }

    }
}
