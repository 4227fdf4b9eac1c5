/*
 * Receives the verify-code image result for SparePartsSearchZHActivity. On success with a
 * BitmapEntity, the bitmap goes into activity.verifyBitmap. The code is marked valid only when
 * that bitmap is alive. Every outcome then posts message 0. An error other than code 10005 also
 * posts message 4, unless one is already pending.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.BitmapEntity;

/**
 * 
 * SPAREPART API CALLBACK.<br>
 * 
 * <BR>
 */
class VerifyCodeCallback implements EntityCallback {
    
    final SparePartsSearchZHActivity activity;
    
    VerifyCodeCallback(SparePartsSearchZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onStart(String httpUrl) {
        
        Logger.debug(SparePartsSearchZHActivity.TAG, "[onStart] url : " + httpUrl);
    }
    
    @Override
    public void onSuccess(BaseEntity<? extends Object> entity) {
        
        Logger.debug(SparePartsSearchZHActivity.TAG, "entity class : " + entity.getClass().getName());
        
        // BITMAP
        if (entity instanceof BitmapEntity) {
            
            BitmapEntity bitmapEntity = (BitmapEntity) entity;
            
            // Stored even when the bitmap is not alive; the activity recycles this field in
            // refreshVerifyCode and onDestroy.
            activity.verifyBitmap = bitmapEntity.getBitmap();
            
            // MARK THE VALID VERIFY CODE REQUEST.
            if (BitmapUtils.isBitmapAlive(activity.verifyBitmap)) {
                
                // Only set to true here; a failed image leaves the flag false, so the page's next
                // onResume asks again.
                activity.isVerifyCodeValid = true;
            }
        }
        
        // NOTIFY CACHED VERIFY HBITMAP.
        activity.handler.sendEmptyMessage(0);
    }
    
    @Override
    public void onError(int errorCode, String errorMesage) {
        
        Logger.debugFormat(SparePartsSearchZHActivity.TAG, "[onError]code--message : %d--%s.", errorCode, errorMesage);
        
        // Code 10005 skips the message 4 step; message 0 below is posted in every case.
        if (errorCode != 10005) {
            
            // SHOW NETWORK EXCEPTION MESSAGE.
            if (!activity.handler.hasMessages(4)) {
                
                activity.handler.sendEmptyMessage(4);
            }
        }
        
        // NOTIFY CACHED VERIFY HBITMAP.
        activity.handler.sendEmptyMessage(0);
    }
}
