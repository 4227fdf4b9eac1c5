/*
 * Rebuilds HistoryActivity's list on any message, whatever its what code. It empties historyItems
 * before calling loadHistory, so entries are not added twice.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.os.Handler;
import android.os.Message;

class HistoryHandler extends Handler
{
    final HistoryActivity activity;

    HistoryHandler(HistoryActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.historyItems.clear();
        activity.loadHistory();
    }

}
