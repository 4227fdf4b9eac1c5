/*
 * Delivers a decoded bitmap off the calling thread and stores it in the loader's memory cache.
 * When the bitmap is alive, the listener hears success first and then a soft reference to the
 * bitmap is put under its url; otherwise the listener gets code 2.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.common.utility.BitmapUtils;

import java.lang.ref.SoftReference;

class CacheWriteTask implements Runnable {
    final ImageLoadCallback callback;
    final Bitmap bitmap;

    CacheWriteTask(ImageLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (BitmapUtils.isBitmapAlive(bitmap)) {
            callback.owner.notifySuccess(bitmap, callback.url, callback.listener);
            SoftReference<Bitmap> referent = new SoftReference<Bitmap>(bitmap);
            long size = callback.owner.bitmapSize(bitmap);
            long limit = callback.owner.getCacheLimit();
            // A bitmap larger than the free-memory budget empties the whole cache, but it is still
            // stored afterwards.
            if (size > limit) {
                callback.owner.clear();
            }
            callback.owner.bitmapCache.put(callback.url, referent);
        } else {
            callback.owner.notifyFailed(
                2, "bitmap not available .", callback.url, callback.listener);
        }
    }
}
