/*
 * Applies a finished thumbnail to a bucket row's image view. It does so only when the view and
 * bitmap are non-null and the first extra argument equals the view's current tag. Any other result
 * is logged under the adapter's tag and dropped.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.hedexmobile.image.choose.utils.ThumbnailCallback;

class BucketCallback implements ThumbnailCallback{
    final BucketAdapter adapter;
    BucketCallback(BucketAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onLoadFailed(int targetPosition) {
    }

    @Override
    public void onLoaded(ImageView imageView, Bitmap bitmap,
            Object... params) {
        if (imageView == null || bitmap == null)
        {
            Log.e(adapter.logTag, "callback, bmp null");
            return;
        }
        String tag=(String) params[0];
        if (tag == null || !tag.equals((String) imageView.getTag()))
        {
            Log.e(adapter.logTag,"callback, bmp not match");
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

}
