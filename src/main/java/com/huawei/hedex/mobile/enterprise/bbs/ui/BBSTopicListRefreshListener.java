/*
 * Connects the topic list's pull gestures to loading: a footer pull calls loadMoreTopics and a
 * header pull calls loadTopics.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.listview.RefreshListener;

class BBSTopicListRefreshListener implements RefreshListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicListRefreshListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void refreshFooter()
    {
        activity.loadMoreTopics();
    }
    
    @Override
    public void refreshHeader()
    {
        activity.loadTopics();
    }
}
