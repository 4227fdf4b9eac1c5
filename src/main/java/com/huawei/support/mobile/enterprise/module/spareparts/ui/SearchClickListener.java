/*
 * Routes clicks on the spare parts search page. A tap on the verify image asks for a new code when
 * the network is available, or posts message 4 when it is not. The search button delegates to
 * onSearchClick. Other view ids are ignored.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.support.mobile.enterprise.R;

/**
 * 
 * Click listener of the spare parts search page.<BR>
 * 
 */
class SearchClickListener implements View.OnClickListener {
    
    final SparePartsSearchZHActivity activity;
    
    SearchClickListener(SparePartsSearchZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
            // REFRESH VERIFY CODE.
            case R.id.id_spare_parts_verify_image:
                
                // NO CONNECTION.
                if (!DeviceInfo2.isNetworkAvailable(activity.context)) {
                    
                    // SHOW NETWORK EXCEPTION MESSAGE.
                    if (!activity.handler.hasMessages(4)) {
                        
                        // The hasMessages check means repeated taps while offline leave at most
                        // one message 4 pending instead of queuing one per tap.
                        activity.handler.sendEmptyMessage(4);
                    }
                }
                
                // REQUEST VERIFY CODE.
                else {
                    
                    // Clears the typed code, shows a placeholder image and starts a new image
                    // request.
                    activity.refreshVerifyCode();
                }
                
                break;
            
            // SEARCH.
            case R.id.id_spare_parts_btn_search:
                
                // Validation and submission of the code happen in the activity.
                activity.onSearchClick();
                
                break;
            
            default:
                
                break;
        }
    }
}
