/*
 * Runs topic-list UI work on the handler's thread, picking an activity action from the message
 * code. Code 0 refreshes the list, 1 resets and reloads, 4 swaps the list for the loading view,
 * and 7 handles a category click. Codes 8 and 9 switch between the no-topic view and the visible
 * list.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class BBSTopicListHandler extends Handler
{
    final BBSTopicListActivity activity;
    
    BBSTopicListHandler(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        Logger.debug(BBSTopicListActivity.TAG, "[handleMessage] msg.what : " + msg.what);
        switch (msg.what)
        {
        case 0:
            activity.refreshTopicListView();
            break;
        // Category clicks post this after raising reloadFlag, so the reset list is refilled by a
        // fresh load.
        case 1:
            activity.resetTopicList();
            activity.loadTopics();
            break;
        case 3:
            activity.showNoMoreData();
            break;
        case 4:
            activity.hideTopicList();
            activity.showLoading();
            break;
        case 5:
            activity.dismissLoading();
            break;
        case 6:
            activity.updateCategoryArrow();
            break;
        case 7:
            // msg.obj must be the clicked View; the category listeners supply it through
            // obtainMessage(7, v).
            activity.clickCategoryItem((View) msg.obj);
            break;
        case 8:
            activity.hideTopicList();
            activity.showNoDataView(View.VISIBLE, R.drawable.icon_topic_list_notopic, R.string.bbs_category_no_topic);
            break;
        case 9:
            activity.hideTopicList();
            activity.topicListView.setVisibility(View.VISIBLE);
            break;
        // Codes 3 and 10 both show the no-more-data state. Code 2 and any unknown code fall
        // through and are ignored.
        case 10:
            activity.showNoMoreData();
            break;
        default:
            break;
        }
    }
}
