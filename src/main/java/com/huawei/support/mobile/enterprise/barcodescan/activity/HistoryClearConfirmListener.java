/*
 * Dialog callback for clearing scan history. Confirm deletes the stored history and posts message
 * 0, so HistoryHandler reloads the list. Cancel does nothing.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import com.huawei.hedex.mobile.common.utility.DialogCallback;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;

class HistoryClearConfirmListener implements DialogCallback
{

    final HistoryActivity activity;

    HistoryClearConfirmListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void confirm()
    {
        BarcodeCacheDao.clearHistory(activity);
        // This must come after clearHistory so that the reload reads the emptied store.
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void Canceled()
    {
    }
}
