package com.huawei.hedex.mobile.module.image.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback
{
    /**
     * 
     * function caller
     * 
     * @param view the image load into
     * @param object bitmap pass in to view
     * @param extras extras you want to callback
     */
    void onImageReady(ImageView view, Bitmap object, Object... extras);

    /**
     * 
     * function caller
     * 
     * @param position position of the image that can not load
     */
    void onLoadFailed(int position);
}
