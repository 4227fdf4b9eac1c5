package com.huawei.hedex.mobile.module.image;

import android.graphics.Bitmap;

/**
 * Image load callback.
 */
public interface LoadCallback {
    /**
     * When image is loaded, this method will be called.
     *
     * @param url store the image url.
     * @param bitmap store the image bitmap.
     */
    void onLoaded(String url, Bitmap bitmap);

    /**
     * When failed to load a image, this method will be called.
     *
     * @param url store the image url.
     * @param errorCode store the error code.
     * @param message store the error message.
     */
    void onLoadFailed(String url, int errorCode, String message);
}
