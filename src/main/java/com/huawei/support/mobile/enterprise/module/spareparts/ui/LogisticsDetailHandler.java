/*
 * Runs the logistics detail page's UI steps on the handler's thread. Message 0 refreshes the view.
 * Messages 1 to 3 are passed to setLayoutState as the state value itself. Message 4 sets state -1
 * and shows a toast. Other codes are ignored.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * Handler of the logistics detail page.<BR>
 * 
 */
class LogisticsDetailHandler extends Handler {
    
    final SparePartLogisticsDetailZHActivity activity;
    
    LogisticsDetailHandler(SparePartLogisticsDetailZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
        
            // DATA PARSED.
            case 0:
                
                activity.refreshView();
                
                break;
            
            // LAYOUT STATES.
            case 1:
            case 2:
            case 3:
                
                // msg.what is the layout state itself; for example, message 2 calls
                // setLayoutState(2), so renumbering these cases changes the state applied.
                activity.setLayoutState(msg.what);
                
                break;
            
            // NETWORK EXCEPTION.
            case 4:
                
                // -1 lies outside the 1 to 3 values passed by the case above.
                activity.setLayoutState(-1);
                
                activity.showToast(2131296436);
                
                break;
            
            default:
                
                break;
        }
    }
}
