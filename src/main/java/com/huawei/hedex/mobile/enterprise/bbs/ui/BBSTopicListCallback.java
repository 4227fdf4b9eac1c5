/*
 * Receives the category request result and passes it to the activity's parseCategoryItems. A
 * failure passes null after logging. A success passes the response body and clears needInit so
 * initialisation is not repeated.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BaseEntity;
import com.huawei.hedex.mobile.enterprise.bbs.entity.ContentEntity;

import org.json.JSONObject;

class BBSTopicListCallback implements ContentCallback
{
    final BBSTopicListActivity activity;
    
    BBSTopicListCallback(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(int errorCode, String errorMessage)
    {
        Logger.debug(BBSTopicListActivity.TAG, "[onFailed] code : " + errorCode + ", msg : " + errorMessage);
        // null tells parseCategoryItems there is no content; needInit stays unchanged, so a later
        // attempt still initialises.
        activity.parseCategoryItems(null);
    }
    
    @Override
    public void onSuccessed(BaseEntity<? extends Object> response)
    {
        Logger.debug(BBSTopicListActivity.TAG, "[onSuccessed] ");
        
        // A response that is not a ContentEntity is ignored: nothing is parsed and needInit stays
        // set.
        if (response instanceof ContentEntity)
        {
            ContentEntity msg = (ContentEntity) response;
            JSONObject responseJson = msg.getBody();
            activity.parseCategoryItems(responseJson);
            activity.needInit = false;
        }
    }

    @Override
    public void onStart(String message)
    {
        // onStart only logs the request URL it receives.
        Logger.debug(BBSTopicListActivity.TAG, "[onStart] url : " + message);
    }
}
