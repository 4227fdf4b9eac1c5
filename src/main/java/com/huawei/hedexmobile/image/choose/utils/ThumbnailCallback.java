package com.huawei.hedexmobile.image.choose.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * this interface is a callback of the process of loading thumbnails
 */
public interface ThumbnailCallback {
    /**
     * Params carry extra values chosen by the caller; the thumbnail loader passes the fallback
     * path.
     */
    void onLoaded(ImageView v, Bitmap bitmap, Object... params);

    /**
     * Receives the list position given when the load started.
     */
    void onLoadFailed(int position);
}
