/*
 * Feeds the RMA detail response into RMADetaileInfoActivity. A ContentEntity body is stored as a
 * string in resultData, and parseData's return value becomes the content state. The handler then
 * gets message 1 followed by message 0. Errors and entities of other types show a toast. The error
 * path posts 1 and 0 too, but skips parseData.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;

/**
 * 
 * Callback of the RMA detail request.<BR>
 * 
 */
class RmaDetailCallback implements EntityCallback {
    
    final RMADetaileInfoActivity activity;
    
    RmaDetailCallback(RMADetaileInfoActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onStart(String url) {
        
        Logger.debug(RMADetaileInfoActivity.TAG, "[onStart] url : " + url);
    }
    
    @Override
    public void onSuccess(BaseEntity<? extends Object> entity) {
        
        // CONTENT.
        if (entity instanceof ContentEntity) {
            
            // The cast cannot fail because of the instanceof check above.
            ContentEntity contentEntity = (ContentEntity) entity;
            
            // NULL BODY.
            if (contentEntity.getBody() == null) {
                
                Logger.debug(RMADetaileInfoActivity.TAG, "[onSuccessed] body is null .");
            }
            
            // BODY NOT NULL.
            else {
                
                // A null body leaves resultData as it was and is only logged, so parseData below
                // works on the previous value.
                activity.resultData = contentEntity.getBody().toString();
            }
            
            Logger.debug(RMADetaileInfoActivity.TAG, "result : " + activity.resultData);
        }
        
        // UNKNOWN DATA.
        else {
            
            // REQUEST EXCEPTION MESSAGE.
            activity.showToast(2131296436);
        }
        
        // PARSE DATA.
        activity.setContentState(activity.parseData());
        
        // STOP LOADING , THEN BIND DATA.
        activity.handler.sendEmptyMessage(1);
        // Both are sent back to back on the same handler, which delivers them in send order, so
        // message 1 is handled before message 0.
        activity.handler.sendEmptyMessage(0);
    }
    
    @Override
    public void onError(int errorCode, String errorMesage) {
        
        // REQUEST EXCEPTION MESSAGE.
        activity.showToast(2131296436);
        
        // STOP LOADING , THEN BIND DATA.
        activity.handler.sendEmptyMessage(1);
        // parseData is not called on this path, so binding runs with whatever content state was
        // set before.
        activity.handler.sendEmptyMessage(0);
    }
}
