/*
 * Connects the list's pull gestures to the owning activity. A header pull sets isRefreshing, calls
 * refreshTopics and collapses every adapter group. A footer pull clears the flag and calls
 * loadMoreTopics.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.listview.RefreshListener;

class DelFavListListener implements RefreshListener {
    final BBSDelFavActivity activity;

    DelFavListListener(BBSDelFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshHeader() {
        activity.isRefreshing = true;
        activity.refreshTopics();
        activity.adapter.collapseAll();
    }

    @Override
    public void refreshFooter() {
        activity.isRefreshing = false;
        activity.loadMoreTopics();
    }
}
