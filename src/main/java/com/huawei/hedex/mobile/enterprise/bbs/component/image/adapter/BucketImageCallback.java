/*
 * Receives finished thumbnail loads for BucketAdapter and sets the bitmap only when the view still
 * carries the tag the load was made for.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.LoadCallback;

class BucketImageCallback implements LoadCallback {

    final BucketAdapter owner;

    BucketImageCallback(BucketAdapter owner) {
        this.owner = owner;
    }

    /**
     * Failures are ignored, so the row keeps whatever image it already had.
     */
    @Override
    public void onError(int position) {
    }

    @Override
    public void onLoaded(ImageView imageView, Bitmap bmp, final Object... params) {
        if (imageView != null && bmp != null) {
            String tmp = (String) params[0];

            // A mismatch with the current tag means the view was rebound in the meantime, so the
            // bitmap is dropped.
            if (tmp != null && tmp.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bmp);

            } else {
                Log.e(owner.logTag, "callback, bmp not match");
            }

        } else {
            Log.e(owner.logTag, "callback, bmp null");
        }
    }
}
