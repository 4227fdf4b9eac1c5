/*
 * Holds a Bitmap decoded from raw bytes. BaseEntity.parseFromByteArray reaches the decoding
 * through parse.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hedex.mobile.common.utility.Logger;

public class BitmapEntity extends BaseEntity<BitmapEntity> {
    
    private final static String TAG = BitmapEntity.class.getSimpleName();
    
    public Bitmap bitmap;
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    @Override
    public BitmapEntity parse(byte[] value) {
        if (value == null || value.length <= 0) {
            return null;
        }
        try {
            bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
        }
        catch (OutOfMemoryError e) {
            Logger.logThrowable(TAG, e);
        }
        return this;
    }
    
}
