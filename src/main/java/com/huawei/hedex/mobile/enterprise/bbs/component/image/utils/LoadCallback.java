/*
 * Receives the result of an image load: either the bitmap with its view, or the caller's error
 * code.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Thumbnail callback.
 */
public interface LoadCallback {

    void onLoaded(ImageView imageView, Bitmap bitmap, Object... parameters);

    void onError(int errorCode);
}
