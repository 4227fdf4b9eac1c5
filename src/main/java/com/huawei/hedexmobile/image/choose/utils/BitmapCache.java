/*
 * Loads downsampled thumbnails on a background thread and keeps them in a static soft-reference
 * map keyed by path. loadThumbnail serves a cached bitmap directly; otherwise it clears the view
 * and queues a ThumbnailLoadTask on a lazily created single-thread executor. That task decodes
 * through loadSampledBitmap, stores the result with cacheBitmap and posts the success callback
 * through handler. The handler is created with each instance, so posted callbacks run on the
 * looper of the thread that constructed it.
 */
package com.huawei.hedexmobile.image.choose.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * this class is to cache bitmap
 */
public class BitmapCache extends Activity {

    static final String TAG = BitmapCache.class.getSimpleName();

    //all mem cache using softReference
    public static final HashMap<String, SoftReference<Bitmap>> memoryCache =
            new HashMap<String, SoftReference<Bitmap>>();

    private static Bitmap sharedBitmap = null;

    private ExecutorService executor;

    /**
     * Created without an explicit looper, so it binds to the constructing thread's looper; worker
     * results are delivered there.
     */
    public Handler handler = new Handler();

    public static void setSharedBitmap(Bitmap bitmap) {
        BitmapCache.sharedBitmap = bitmap;
    }

    /**
     * Uses backupPath only when path does not exist and returns null when neither file exists;
     * decodes twice, first for bounds only and then with a power-of-two sample size.
     */
    public Bitmap loadSampledBitmap(String path, String backupPath) throws IOException {
        File file = new File(path);
        File backupFile = null;
        if (!file.exists()) {
            backupFile = new File(backupPath);
            if (!backupFile.exists()) {
                return null;
            }
            file = backupFile;
        }
        BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final int SAMPLE_SIZE = 256;
        BitmapFactory.decodeStream(bin, null, options);
        bin.close();
        int step = 0;
        // Halves both sides until neither exceeds 256, for example 1000x600: shift 1 gives
        // 500x300, shift 2 gives 250x150, so step is 2 and inSampleSize becomes 4.
        while (options.outWidth >> step > SAMPLE_SIZE || options.outHeight >> step > SAMPLE_SIZE) {
            step++;
        }
        // The bounds pass consumed the first stream, so the file is reopened for the real decode.
        bin = new BufferedInputStream(new FileInputStream(file));
        options.inSampleSize = (int) Math.pow(2.0, step);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bin, null, options);
        bin.close();
        return bitmap;
    }

    public void loadThumbnail(ImageView view, String preferPath, String fallbackPath,
            ThumbnailCallback callback, int position) {
        if (TextUtils.isEmpty(preferPath) && TextUtils.isEmpty(fallbackPath)) {
            Log.d(TAG, "no paths pass in");
            return;
        }
        boolean preferLoad = true;
        String key = null;
        // The cache key is preferPath whenever it is set; preferLoad false tells the task to
        // decode only the fallback path.
        if (!TextUtils.isEmpty(preferPath)) {
            key = preferPath;
        } else if (!TextUtils.isEmpty(fallbackPath)) {
            key = fallbackPath;
            preferLoad = false;
        } else {
            return;
        }
        // A key whose soft reference was cleared falls through and the image is decoded again.
        if (memoryCache.containsKey(key)) {
            Bitmap bitmap = memoryCache.get(key).get();
            if (bitmap != null) {
                if (callback != null) {
                    callback.onLoaded(view, bitmap, fallbackPath);
                }
                view.setImageBitmap(bitmap);
                Log.w(TAG, "hit cache");
                return;
            }
        }
        //before we load new image, we clear image.
        view.setImageBitmap(null);
        // The single-thread executor is created once and reused, so separate loads are queued
        // behind one another.
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        ThumbnailLoadTask task =
                new ThumbnailLoadTask(this, preferLoad, preferPath, fallbackPath, callback,
                        position, key, view);
        executor.execute(task);
    }

    /**
     * Empty paths and null bitmaps are ignored; an existing entry for the same path is replaced.
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        memoryCache.put(path, new SoftReference<Bitmap>(bitmap));
    }
}
