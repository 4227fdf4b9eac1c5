package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.entity.SparePartLogisticsEntity;

import java.util.Comparator;

/**
 * 
 * Sorts logistics entries by track time , latest first.<BR>
 * 
 */
class TrackTimeComparator implements Comparator {
    
    final SparePartLogisticsDetailZHActivity activity;
    
    TrackTimeComparator(SparePartLogisticsDetailZHActivity activity) {
        
        this.activity = activity;
    }
    
    /**
     * The times are compared as strings, so they only sort by time if they share a fixed format
     * such as "2015-01-02 10:00". The result is negated so the latest comes first.
     */
    public int compareTrackTime(SparePartLogisticsEntity sparePartLogisticsEntity1,
            SparePartLogisticsEntity sparePartLogisticsEntity2) {
        
        int flag = 0;
        
        // An empty time counts as smallest, so it sorts last. Two empty times give 0. If only the
        // second is empty, the flag is 1 and the first sorts ahead of it.
        if (TextUtils.isEmpty(sparePartLogisticsEntity1.trackTime)) {
            
            if (!TextUtils.isEmpty(sparePartLogisticsEntity2.trackTime)) {
                
                flag = -1;
            }
        } else if (TextUtils.isEmpty(sparePartLogisticsEntity2.trackTime)) {
            
            flag = 1;
        } else {
            
            flag = sparePartLogisticsEntity1.trackTime.compareTo(sparePartLogisticsEntity2.trackTime);
        }
        
        return -flag;
    }
    
    /**
     * Overrides.
     * 
     * @param arg0
     * @param arg1
     * @return
     */
    @Override
    public int compare(Object arg0, Object arg1) {
        
        SparePartLogisticsEntity sparePartLogisticsEntity1 = (SparePartLogisticsEntity) arg0;
        
        SparePartLogisticsEntity sparePartLogisticsEntity2 = (SparePartLogisticsEntity) arg1;
        
        return compareTrackTime(sparePartLogisticsEntity1, sparePartLogisticsEntity2);
    }
}
