/*
 * Tracks one topic-page request for the topic list. onStart clears hasNoMoreTopics and, for a
 * fresh load into an empty list, asks for the loading view. onSuccessed parses the page, appends
 * it to topics and decides whether more pages remain. onFailed ends the footer load and reports
 * the error.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BaseEntity;
import com.huawei.hedex.mobile.enterprise.bbs.entity.ContentEntity;

import java.util.ArrayList;

import org.json.JSONObject;

class BBSTopicListLoadCallback implements ContentCallback
{
    final BBSTopicListActivity activity;
    
    BBSTopicListLoadCallback(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        Logger.error(BBSTopicListActivity.TAG, "[onFailed] code : " + errorCode + ", msg : " + errorMessage);
        
        activity.topicListView.finishFooterLoad(1);
        // Code 10005 only ends the footer load, with no message. Code 1 reports unableCheck; every
        // other code reports the connection-timeout text.
        if (10005 == errorCode)
        {
            
        }
        else if (1 == errorCode)
        {
            // With no topics shown, the message replaces the list as an empty-state view.
            // Otherwise the existing topics stay and only a toast appears.
            if (null == activity.topicsAdapter.getTopics() || activity.topicsAdapter.getTopics().isEmpty())
            {
                activity.showNoDataView(View.VISIBLE, R.drawable.icon_no_content, R.string.unableCheck);
            }
            else
            {
                ToastUtils.showToast(activity.context, R.string.unableCheck);
            }
        }
        else
        {
            if (null == activity.topicsAdapter.getTopics() || activity.topicsAdapter.getTopics().isEmpty())
            {
                activity.showNoDataView(View.VISIBLE, R.drawable.icon_no_content, R.string.bbs_tips_topic_connect_timeout);
            }
            else
            {
                ToastUtils.showToast(activity.context, R.string.bbs_tips_topic_connect_timeout);
            }
        }
    }
    
    @Override
    public void onSuccessed(BaseEntity<? extends Object> response)
    {
        if (response instanceof ContentEntity)
        {
            // A pull-to-refresh result resets the list first so the new page replaces it. A
            // load-more result only closes the footer and appends.
            if (activity.isRefreshing)
            {
                activity.resetTopicList();
            }
            else
            {
                activity.topicListView.finishFooterLoad(1);
            }
            ContentEntity msg = (ContentEntity) response;
            JSONObject responseJson = msg.getBody();
            
            ArrayList<BBSTopicDto> temp = activity.parseTopics(responseJson);
            if (activity.topics.size() == 20)
            {
                
            }
            
            Logger.debug(BBSTopicListActivity.TAG, "[onSuccessed] temp size : " + temp.size());
            
            // Pages hold 20 topics. A shorter page, for example 7 topics, is taken as the last one
            // and sets hasNoMoreTopics. Exactly 20 leaves it false, so another page may follow.
            if (temp.size() < 20)
            {
                activity.hasNoMoreTopics = true;
            }
            else
            {
                activity.hasNoMoreTopics = false;
            }
            
            activity.topics.addAll(temp);
            // With reloadFlag cleared, the next onStart will not post message 4, so later loads
            // keep the list visible.
            activity.reloadFlag = false;
            
        }
        // Runs even for a non-ContentEntity response; in that case nothing was added.
        activity.refreshTopicListView();
    }

    @Override
    public void onStart(String message)
    {
        Logger.debug(BBSTopicListActivity.TAG, "[onStart] url : " + message);
        
        Logger.debug(BBSTopicListActivity.TAG, "[onStart] current topic size : " + activity.topics.size());
        Logger.debug(BBSTopicListActivity.TAG, "[onStart] isFirstLoadTopic : " + activity.reloadFlag);
        
        activity.hasNoMoreTopics = false;
        // Message 4 is sent only when the list is empty and reloadFlag is true. Any existing
        // topics or a cleared flag skip it.
        if (activity.topics.size() > 0 || !activity.reloadFlag)
        {
            
        }
        else
        {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
