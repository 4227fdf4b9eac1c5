/*
 * Runs the RMA detail page's UI steps on the handler's thread. Message 0 binds the RMA info and
 * message 1 hides the loading view. Any other code is ignored. Every message is then passed to the
 * base Handler.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * Handler of the RMA detail page.<BR>
 * 
 */
class RmaDetailHandler extends Handler {
    
    final RMADetaileInfoActivity activity;
    
    RmaDetailHandler(RMADetaileInfoActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
        
            // RMA DATA DONE.
            case 0:
                
                activity.bindRmaInfo();
                
                break;
            
            // STOP LOADING.
            case 1:
                
                activity.hideLoading();
                
                break;
            
            default:
                
                break;
        }
        
        // Reached for every message, handled or not; the base Handler.handleMessage does nothing
        // by default.
        super.handleMessage(msg);
    }
}
