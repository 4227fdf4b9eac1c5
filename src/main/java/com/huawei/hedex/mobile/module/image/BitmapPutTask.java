/*
 * Runnable that delivers one decoded bitmap to its request. If the bitmap is still alive, it
 * reports success to the request's callback first and then caches the bitmap; otherwise it reports
 * failure with error code 2.
 */
package com.huawei.hedex.mobile.module.image;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.common.utility.BitmapUtils;

import java.lang.ref.SoftReference;

class BitmapPutTask implements Runnable {
    final ImageLoadCallback request;

    final Bitmap bitmap;

    BitmapPutTask(ImageLoadCallback request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (BitmapUtils.isBitmapAlive(bitmap)) {
            request.loader.notifySuccess(bitmap, request.url, request.callback);
            // A soft reference lets the garbage collector reclaim the cached bitmap when memory
            // runs low.
            SoftReference<Bitmap> softRefr = new SoftReference<Bitmap>(bitmap);
            long bmpSize = request.loader.bitmapSize(bitmap);
            long threshold = request.loader.memoryBudget();
            // A bitmap larger than the loader's whole memory budget clears the memory cache before
            // it is stored.
            if (bmpSize > threshold) {
                request.loader.clearMemory();
            }
            request.loader.memoryCache.put(request.url, softRefr);
        } else {
            request.loader.notifyFailure(2, "bitmap not available .", request.url, request.callback);
        }
    }
}
