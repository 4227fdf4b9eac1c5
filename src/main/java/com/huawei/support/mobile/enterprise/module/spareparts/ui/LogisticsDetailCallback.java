/*
 * Hands the logistics detail response to SparePartLogisticsDetailZHActivity through its handler. A
 * ContentEntity with a body stores the body's string form in activity.resultData. A null body, an
 * entity of another type or an error posts message 4 instead. Every path then posts message 0, so
 * the page always gets a final refresh message, after any exception message.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;

/**
 * 
 * Callback of the logistics detail request.<BR>
 * 
 */
class LogisticsDetailCallback implements EntityCallback {
    
    /**
     * The owning activity; this callback writes its resultData field and posts to its handler.
     */
    final SparePartLogisticsDetailZHActivity activity;
    
    LogisticsDetailCallback(SparePartLogisticsDetailZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onStart(String url) {
        
        Logger.debug(SparePartLogisticsDetailZHActivity.TAG, "[onStart] url : " + url);
    }
    
    @Override
    public void onSuccess(BaseEntity<? extends Object> entity) {
        
        Logger.debug(SparePartLogisticsDetailZHActivity.TAG, "[onFinished]");
        
        // CONTENT.
        if (entity instanceof ContentEntity) {
            
            // The cast cannot fail because of the instanceof check above.
            ContentEntity contentEntity = (ContentEntity) entity;
            
            // NULL BODY.
            if (contentEntity.getBody() == null) {
                
                // SHOW NETWORK EXCEPTION MESSAGE.
                activity.handler.sendEmptyMessage(4);
            }
            
            // BODY NOT NULL.
            else {
                
                // Only a non-null body replaces resultData; on a null body the old value stays and
                // is what the log line below prints.
                activity.resultData = contentEntity.getBody().toString();
            }
            
            Logger.debug(SparePartLogisticsDetailZHActivity.TAG, "result : " + activity.resultData);
        }
        
        // UNKNOWN DATA.
        else {
            
            // SHOW NETWORK EXCEPTION MESSAGE.
            activity.handler.sendEmptyMessage(4);
        }
        
        // DATA PARSED.
        activity.handler.sendEmptyMessage(0);
    }
    
    @Override
    public void onError(int errorCode, String errorMesage) {
        
        // Errors are treated like a bad response: message 4 and then message 0. The error code and
        // message are not passed on.
        Logger.debug(SparePartLogisticsDetailZHActivity.TAG, "[onError]");
        
        // SHOW NETWORK EXCEPTION MESSAGE.
        activity.handler.sendEmptyMessage(4);
        
        // DATA PARSED.
        activity.handler.sendEmptyMessage(0);
    }
}
