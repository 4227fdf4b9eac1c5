/*
 * Loads images for a url through three tiers: a soft-referenced in-memory map, a file saved by an
 * earlier download, and finally an HTTP GET. Hits from the first two tiers are reported to the
 * listener on the caller's thread. A remote fetch reports later through ImageLoadCallback and
 * CacheWriteTask, which also fill the memory map. A single shared instance holds the latest
 * context, which load casts to Activity so decoded bitmaps are sized to the screen. Failures carry
 * code 0 for a bad url, 1 for a failed download and 2 for an unusable bitmap.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.request.AsyncHttpTask;
import com.huawei.hedex.mobile.common.component.http.request.HttpMethod;
import com.huawei.hedex.mobile.common.component.http.request.HttpRequestParams;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ImageLoader {

    private Context context;

    /**
     * Static, so all loads share it; CacheWriteTask runs on it, which means cache writes happen
     * off the caller's thread.
     */
    static ExecutorService executor = TaskExecutor.getExecutor();

    /**
     * Soft references let the VM reclaim bitmaps under memory pressure, so a key that is present
     * can still yield null.
     */
    Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    ActivityManager activityManager;

    private ImageLoader(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Bytes held by the pixel data: a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so 300
     * rows give 120000.
     */
    long bitmapSize(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    private Bitmap getCachedBitmap(String url) {
        SoftReference<Bitmap> referent = bitmapCache.get(url);
        return referent == null ? null : referent.get();
    }

    /**
     * Starts the download and always returns null; the result arrives through the callback.
     */
    private Bitmap fetchRemote(String url, String view, ImageLoadListener listener, FileBitmapConverter converter) {

        ImageLoadCallback callback = new ImageLoadCallback(this, url, listener);
        download(url, callback, converter);

        return null;
    }

    private static ImageLoader instance = null;

    /**
     * Each caller's context replaces the one kept before, so an Activity is held only until the
     * next caller.
     */
    public static ImageLoader getInstance(Context context) {
        if (null == instance) {
            instance = new ImageLoader(context);
        }
        instance.context = context;
        return instance;
    }

    void notifyFailed(int code, String message, String url, ImageLoadListener listener) {
        if (listener != null) {
            listener.onFailed(url, code, message);
        }
    }

    void notifySuccess(Bitmap bitmap, String url, ImageLoadListener listener) {
        if (listener != null) {
            listener.onSuccessed(url, bitmap);
        }
    }

    private void download(String url, ResultCallback<Bitmap> callback, FileBitmapConverter converter) {
        HttpRequestParams params = new HttpRequestParams();
        params.setMethod(HttpMethod.GET);
        params.setUrl(url);

        AsyncHttpTask<Bitmap> task = new AsyncHttpTask<Bitmap>(converter, callback);
        task.execute(params);
    }

    final long getCacheLimit() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Two thirds of the memory above the low-memory threshold: 900 MB available with a 300 MB
        // threshold gives 400 MB.
        return (memoryInfo.availMem - memoryInfo.threshold) * 2 / 3;
    }

    public void clear() {
        bitmapCache.clear();
    }

    /**
     * Returns false only for an empty url or the literal string "null"; a remote fetch returns
     * true before its result is known.
     */
    public boolean load(String url, String view, ImageLoadListener listener) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            notifyFailed(0, "url is null .", "", listener);
            return false;
        }

        boolean result = false;
        FileBitmapConverter buildBitmapConverter = new FileBitmapConverter((Activity) context);
        buildBitmapConverter.setUrl(url);
        Bitmap bitmap = getCachedBitmap(url);
        if (BitmapUtils.isBitmapAlive(bitmap)) {
            notifySuccess(bitmap, url, listener);
            result = true;
        } else {
            bitmap = buildBitmapConverter.loadCachedBitmap(url);
            if (BitmapUtils.isBitmapAlive(bitmap)) {
                notifySuccess(bitmap, url, listener);
                result = true;
            } else {
                fetchRemote(url, view, listener, buildBitmapConverter);
                result = true;
            }
        }
        return result;
    }

}
