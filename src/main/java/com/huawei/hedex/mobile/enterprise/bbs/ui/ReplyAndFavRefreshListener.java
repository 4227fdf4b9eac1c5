/*
 * Starts list loads from pull gestures. The loadingMore and reloading flags act as guards, so a
 * repeat footer or header pull is ignored while its flag is still set.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.util.Log;

import com.huawei.hedex.mobile.common.component.listview.RefreshListener;

class ReplyAndFavRefreshListener implements RefreshListener
{
    final ReplyAndFavActivity activity;
    
    ReplyAndFavRefreshListener(ReplyAndFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void refreshFooter()
    {
        if (!activity.loadingMore)
        {
            // Nothing here clears the flag; until something does, every later footer pull only
            // logs.
            activity.loadingMore = true;
            activity.loadMoreTopics();
        }
        Log.d("ReplyAndFavActivity", "refreshFooter");
    }
    
    @Override
    public void refreshHeader()
    {
        if (!activity.reloading)
        {
            activity.reloading = true;
            activity.loadTopics();
        }
        Log.d("ReplyAndFavActivity", "refreshHeader");
    }
}
