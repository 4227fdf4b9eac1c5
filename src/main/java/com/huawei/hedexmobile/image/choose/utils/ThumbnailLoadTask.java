/*
 * Background job queued by BitmapCache.loadThumbnail. It decodes a sampled bitmap from the
 * preferred path, using fallbackPath as backup, or from fallbackPath alone, then caches it under
 * key. On success the callback is posted to the cache's handler; on failure onLoadFailed is called
 * on the worker thread itself.
 */
package com.huawei.hedexmobile.image.choose.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

class ThumbnailLoadTask implements Runnable {

    final BitmapCache cache;
    final boolean preferPath;
    final String path;
    final String fallbackPath;
    final ThumbnailCallback callback;
    final int position;
    final String key;
    Bitmap bitmap;
    final ImageView view;

    ThumbnailLoadTask(BitmapCache cache, boolean loadPath, String path, String fallbackPath,
            ThumbnailCallback callback, int position, String key, ImageView view) {
        this.cache = cache;
        this.preferPath = loadPath;
        this.path = path;
        this.fallbackPath = fallbackPath;
        this.callback = callback;
        this.position = position;
        this.key = key;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (preferPath) {
                bitmap = cache.loadSampledBitmap(path, fallbackPath);
            } else {
                bitmap = cache.loadSampledBitmap(fallbackPath, "");
            }
        } catch (IOException e) {
            // An IOException leaves bitmap null, so the failure branch below runs.
            Log.e(BitmapCache.TAG, e.getMessage());
        }
        if (bitmap == null) {
            if (this.callback != null) {
                // Runs on the executor thread, not through the handler, so an implementation
                // touching views must switch threads itself.
                this.callback.onLoadFailed(position);
            }
        } else {
            Log.d(BitmapCache.TAG, "-------thumb------" + key);
            cache.cacheBitmap(key, bitmap);
            if (this.callback != null) {
                // ThumbnailCallbackTask reads this task's bitmap field when the handler runs it,
                // after the bitmap has been cached.
                cache.handler.post(new ThumbnailCallbackTask(this));
            }
        }
    }
}
