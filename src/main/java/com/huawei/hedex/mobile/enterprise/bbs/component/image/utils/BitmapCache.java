/*
 * Loads image files as bitmaps shrunk to about 256 pixels per side and caches them by path in a
 * static map of soft references. On a cache hit, loadImage serves the bitmap at once. On a miss,
 * it clears the view and submits a ThumbnailLoadTask to the shared executor. That task calls
 * decodeSampledBitmap, stores the result through putBitmap and posts its callback through handler.
 * The handler binds to the Looper of the thread that constructs this object, so onLoaded runs on
 * that thread.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedexmobile.image.choose.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * BitmapCache for choose image list.
 */
public class BitmapCache extends Activity {

    /**
     * Shared by every instance and keyed by the thumbnail path, or by the original path when no
     * thumbnail path is given. The garbage collector may clear a value, and loadImage treats a
     * cleared value as a miss.
     */
    public static final HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<>();

    static final String logTag = BitmapCache.class.getSimpleName();

    public Handler handler = new Handler();

    private static Bitmap defaultBitmap = null;

    public static void setDefaultBitmap(final Bitmap bitmap) {
        defaultBitmap = bitmap;
    }

    private ExecutorService executor;

    /**
     * Returns null for an empty path, for a path outside app storage, and when neither the
     * thumbnail file nor the original file exists. Opening a stream can throw IOException.
     */
    public Bitmap decodeSampledBitmap(final String thumbnailPath, final String originalPath) throws IOException {
        if (TextUtils.isEmpty(thumbnailPath) || !FileUtils.isInAppStorage(thumbnailPath)) {
            return null;
        }

        File file = new File(thumbnailPath);
        // Fall back to the original image when the thumbnail file is missing
        if (!file.exists()) {
            if (TextUtils.isEmpty(originalPath) || !FileUtils.isInAppStorage(originalPath)) {
                return null;
            }
            file = new File(originalPath);
            if (!file.exists()) {
                return null;
            }
        }

        // The first pass reads only the dimensions and uses up this stream, so a second stream is
        // opened for the real decode.
        BufferedInputStream bitStrem = new BufferedInputStream(new FileInputStream(file));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bitStrem, null, options);
        bitStrem.close();
        int scale = 0;
        // Finds the smallest power-of-two shift that brings both sides to 256 or less. For
        // 1000x600, the shifts give 500x300 and then 250x150, so scale is 2 and inSampleSize is 4.
        while (options.outWidth >> scale > 256 || options.outHeight >> scale > 256) {
            scale++;
        }

        bitStrem = new BufferedInputStream(new FileInputStream(file));
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        final Bitmap wallPaper = BitmapFactory.decodeStream(bitStrem, null, options);
        bitStrem.close();
        return wallPaper;
    }

    /**
     * load image.
     * 
     * @param imageView
     *            imageview for image
     * @param thumbnailPath
     *            the image thumbnail path
     * @param originalPath
     *            the image path
     * @param callback
     *            the load callback
     * @param errorCode
     *            the error code
     */
    public void loadImage(final ImageView imageView, final String thumbnailPath, final String originalPath,
            final LoadCallback callback, final int errorCode) {
        if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(originalPath)) {
            Logger.debug(logTag, "no paths pass in");
            return;
        }

        boolean useThumbnail;
        String key;

        // The thumbnail path wins when present, and the task then falls back to originalPath if
        // the thumbnail file is missing.
        if (!TextUtils.isEmpty(thumbnailPath)) {
            useThumbnail = true;
            key = thumbnailPath;
        } else if (!TextUtils.isEmpty(originalPath)) {
            useThumbnail = false;
            key = originalPath;
        } else {
            return;
        }

        // On a hit, the callback gets originalPath as its parameter, as on the asynchronous path,
        // and it runs before the view is set.
        if (memoryCache.containsKey(key)) {
            Bitmap bitmap = memoryCache.get(key).get();
            if (null != bitmap) {
                if (null != callback) {
                    callback.onLoaded(imageView, bitmap, originalPath);
                }
                imageView.setImageBitmap(bitmap);
                Logger.warning(logTag, "hit cache");
                return;
            }
        }
        // The view stays empty during the load. When the task finishes, only the callback receives
        // the bitmap, because the task does not set the view.
        imageView.setImageBitmap(null);
        executor = TaskExecutor.getExecutor();
        executor.execute(new ThumbnailLoadTask(this, useThumbnail, thumbnailPath, originalPath, callback, errorCode,
                key, imageView));

    }

    /**
     * Empty keys and null bitmaps are ignored, and an existing entry under the same key is
     * replaced.
     */
    public void putBitmap(final String key, final Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            memoryCache.put(key, new SoftReference<>(bitmap));
        }
    }
}
