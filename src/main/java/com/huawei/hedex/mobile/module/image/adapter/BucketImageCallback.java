/*
 * Load callback for bucket thumbnails. It sets the bitmap on the image view only when both are
 * non-null and the first extra argument equals the view's String tag; other results are only
 * logged.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.hedex.mobile.module.image.utils.ImageLoadCallback;

class BucketImageCallback implements ImageLoadCallback {
    final BucketAdapter adapter;

    BucketImageCallback(final BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadFailed(final int id) {

    }

    @Override
    public void onImageReady(final ImageView img, final Bitmap bmp, final Object... objs) {
        if (img != null && bmp != null) {
            String imgfile = (String) objs[0];
            // A mismatch means the view was rebound to another image while loading.
            if (imgfile != null && imgfile.equals((String) img.getTag())) {
                img.setImageBitmap(bmp);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }

}
