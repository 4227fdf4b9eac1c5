/*
 * Decodes one image on an executor thread, caches it under cacheKey and reports back. onError runs
 * directly on the executor thread. onLoaded is posted to the BitmapCache handler through a
 * ThumbnailPostTask, which reads this task's bitmap field.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.IOException;

class ThumbnailLoadTask implements Runnable {
    final BitmapCache cache;

    final boolean useFirstPath;

    final String primaryPath;

    final String secondaryPath;

    final String cacheKey;

    final LoadCallback callback;

    final int errorCode;

    final ImageView imageView;

    Bitmap bitmap;

    ThumbnailLoadTask(final BitmapCache cache, final boolean useFirstPath, final String primaryPath,
            final String secondaryPath, final LoadCallback callback, final int errorCode, final String cacheKey,
            final ImageView imageView) {
        this.cache = cache;
        this.useFirstPath = useFirstPath;
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
        this.callback = callback;
        this.errorCode = errorCode;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // When no thumbnail path was given, the original path is decoded with an empty
            // fallback, so a missing file gives null.
            if (useFirstPath) {
                bitmap = cache.decodeSampledBitmap(primaryPath, secondaryPath);
            } else {
                bitmap = cache.decodeSampledBitmap(secondaryPath, "");
            }
        } catch (final IOException e1) {
            Logger.logThrowable(BitmapCache.logTag, e1);
        }
        // An IOException leaves bitmap null and is reported as errorCode. A decoded bitmap is
        // cached even when there is no callback.
        if (bitmap == null) {
            if (null != callback) {
                callback.onError(errorCode);
            }
        } else {
            Logger.debug(BitmapCache.logTag, "-------thumb------" + cacheKey);
            cache.putBitmap(cacheKey, bitmap);
            if (null != callback) {
                cache.handler.post(new ThumbnailPostTask(this));
            }
        }

    }

}
