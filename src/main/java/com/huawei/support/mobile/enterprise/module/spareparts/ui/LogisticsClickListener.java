package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.view.View;

import com.huawei.support.mobile.enterprise.R;

/**
 * 
 * Click listener of the logistics detail page.<BR>
 * 
 */
class LogisticsClickListener implements View.OnClickListener {
    
    final SparePartLogisticsDetailZHActivity activity;
    
    LogisticsClickListener(SparePartLogisticsDetailZHActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
            // Tapping the remark text copies the remark; other views are ignored.
            case R.id.tv_sparepart_logistics_remark_text:
                
                activity.copyRemark();
                
                break;
            
            default:
                
                break;
        }
    }
}
