/*
 * Holds process-wide LRU caches of bitmaps keyed by resource ID and of drawables, each capped in
 * bytes from an estimate of free heap, plus a cache directory path kept for callers. getInstance
 * must run first: it stores the context and builds both caches, which getBitmap and putBitmap use
 * directly, while setCacheDir and the memory queries need the context.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Process;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public class ImageCache {

    private static final String TAG = ImageCache.class.getSimpleName();
    private static ImageCache instance = null;
    private static Context appContext;

    private static LruCache<String, Bitmap> bitmapCache;
    private static LruCache<String, Drawable> drawableCache;

    private static String cacheDir = "";

    private ImageCache(Context context) {
        appContext = context;
        // One eighth of the estimated free memory in bytes. Entries are sized in bytes, so this
        // value caps the total memory held by each cache.
        int maxCacheSize = (int) (getAvailableMemory() / 8);

        /* If available memory is not above zero (none known: getAvailableMemory gives 0), use memoryClass instead */
        if (maxCacheSize <= 0) {
            // The fallback is a tenth of the heap class: for a 64 MB class, 65536 KB × 1024 / 10
            // gives 6710886 bytes.
            maxCacheSize = (int) (getMemoryClassBytes() * 1024L / 10);
        }
        bitmapCache = new LruCache<String, Bitmap>(maxCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Bytes held by the pixel data, in the same unit as the cache limit.
                return value.getRowBytes() * value.getHeight();
            }
        };
        drawableCache = new LruCache<String, Drawable>(maxCacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                return drawableSize(value);
            }
        };
    }

    private static int drawableSize(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            return b.getRowBytes() * b.getHeight();
        }
        // Non-bitmap drawables are estimated at 4 bytes per intrinsic pixel; intrinsic sizes may
        // be -1, so a product like -1 × 20 × 4 is raised to 1, keeping LruCache from rejecting a
        // negative size.
        return Math.max(1, d.getIntrinsicWidth() * d.getIntrinsicHeight() * 4);
    }

    public static Bitmap getBitmap(int resId) {
        // The key is the decimal ID, matching putBitmap; the result is null when the bitmap was
        // never stored or has been evicted.
        return bitmapCache.get("" + resId);
    }

    public static ImageCache getInstance(Context ctx) {
        // Only the first context is kept; later calls return the existing instance and ignore ctx.
        if (instance == null) {
            instance = new ImageCache(ctx);
        }
        return instance;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static void setCacheDir(String cachePath) {
        // An empty path is replaced by the app's external or internal cache directory only after
        // getInstance; otherwise the value is stored as given.
        if (TextUtils.isEmpty(cachePath) && instance != null && appContext != null) {
            if (FileUtils.isExternalStorageMountedIgnoreCase()) {
                cachePath = appContext.getExternalCacheDir().getPath();
            } else {
                cachePath = appContext.getCacheDir().getPath();
            }
        }

        cacheDir = cachePath;
    }

    public static boolean putBitmap(int resId, Bitmap bmp) {
        bitmapCache.put("" + resId, bmp);

        return true;
    }

    public static long getAvailableMemory() {
        long availableMem = 0;

        if (appContext != null) {
			ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            long result = am.getMemoryClass() * 1024L;

            Debug.MemoryInfo memoryInfo = null;
			Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[] {
                    Process.myPid()});
			if (memInfos != null && memInfos.length > 0) {
				memoryInfo = memInfos[0];
            }

            if (memoryInfo != null) {
                // Memory class in KB minus the process's PSS and dirty pages, also in KB; this can
                // go below zero, which sends the constructor to its fallback.
                result = result - memoryInfo.getTotalPrivateDirty()
                        - memoryInfo.getTotalPss() - memoryInfo.getTotalSharedDirty();
            } else {
                result = 0L;
            }
            Logger.debug(TAG, "[getAvailibleMemory] result(kb) : " + result);
            // KB to bytes.
            availableMem = result * 1024;
        }

        return availableMem;
    }

    public static long getMemoryClassBytes() {
        long result = 0;

        if (appContext != null) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            result = am.getMemoryClass() * 1024L;
        }

        return result;
    }

}
