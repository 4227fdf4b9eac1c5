/*
 * Turns the verify-code check response into a result code for SparePartsSearchZHActivity. Both
 * success and error first post message 5 and then call onVerifyResult. On success the state code
 * and message are read from the ContentEntity's JSON head through StateEntity. If the entity is
 * not content, has no head, or its head parses to null, the defaults code 1 and "network error"
 * are kept.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;
import com.huawei.support.mobile.enterprise.common.entity.StateEntity;

import org.json.JSONObject;

/**
 * 
 * SPAREPART API CALLBACK.<br>
 * 
 * <BR>
 */
class SearchRequestCallback implements EntityCallback {
    
    /**
     * The page whose handler and onVerifyResult receive the outcome.
     */
    final SparePartsSearchZHActivity activity;
    
    SearchRequestCallback(SparePartsSearchZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onStart(String httpUrl) {
        
        Logger.debug(SparePartsSearchZHActivity.TAG, "[onStart]url : " + httpUrl);
    }
    
    @Override
    public void onSuccess(BaseEntity<? extends Object> entity) {
        
        // NOTIFY HANDLER VERIFY HAVE DONE.
        activity.handler.sendEmptyMessage(5);
        
        // DEFAULT RESULT CODE.
        int code = 1;
        // DEFAULT ERROR MESSAGE.
        String message = "network error";
        
        // CONTENT.
        if (entity instanceof ContentEntity) {
            
            ContentEntity contentEntity = (ContentEntity) entity;
            
            Logger.debug(SparePartsSearchZHActivity.TAG, "entity : " + contentEntity.asString());
            
            // GET HEAD.
            JSONObject head = contentEntity.getHead();
            
            // HEAD NOT NULL.
            if (head != null) {
                
                // PARSE RESPONSE STATE.
                StateEntity stateEntity = StateEntity.parseFromJson(head.toString());
                
                // STATE ENTITY EXISTS.
                if (stateEntity != null) {
                    
                    // Replaces the default only when StateEntity parsing gives an object; for
                    // example, a head with state code 0 yields 0, while an unparsable head leaves
                    // 1.
                    code = stateEntity.getStateCode();
                    message = stateEntity.getMsg();
                }
            }
        }
        
        activity.onVerifyResult(code, message);
    }
    
    @Override
    public void onError(int errorCode, String errorMesage) {
        
        // NOTIFY HANDLER VERIFY HAVE DONE.
        activity.handler.sendEmptyMessage(5);
        
        // The error code comes from the adapter; for a non-200 response it is 1, the same as the
        // success path's default.
        activity.onVerifyResult(errorCode, errorMesage);
    }
}
