/*
 * Loads an image for a URL in three steps. It tries the in-memory map of soft references first,
 * then the disk cache through DiskBitmapConverter, then an HTTP GET whose converter writes the
 * body to disk and decodes it. Memory and disk hits call the LoadCallback at once, on the caller's
 * thread. A download reports later through ImageLoadCallback. One shared instance serves all
 * callers.
 */
package com.huawei.hedex.mobile.module.image;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.request.AsyncHttpTask;
import com.huawei.hedex.mobile.common.component.http.request.HttpMethod;
import com.huawei.hedex.mobile.common.component.http.request.HttpRequestParams;
import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class BitmapLoader
{

    private final static String TAG = BitmapLoader.class.getSimpleName();
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure; a cleared
     * one reads as null, and the lookup then falls through to disk.
     */
    Map<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
    DiskBitmapConverter diskConverter = null;

    /**
     * Shared executor that ImageLoadCallback uses to hand off downloaded bitmaps.
     */
    static ExecutorService executor = TaskExecutor.getExecutor();

    private static BitmapLoader instance = null;
    ActivityManager activityManager;
    private Context context;

    private BitmapLoader(Context context)
    {
        this.context = context;
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The context must be an Activity; getInstance replaces it with each caller's.
        this.diskConverter = new DiskBitmapConverter((Activity) context);
    }

    long bitmapSize(Bitmap bitmap)
    {
        // Bytes per row times rows; e.g. a 100 by 50 ARGB_8888 bitmap has 400-byte rows, giving
        // 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private Bitmap getFromMemory(String url)
    {
        Bitmap bitmap = null;
        // A URL with no entry and a cleared reference both give null.
        SoftReference<Bitmap> bitmapReference = memoryCache.get(url);
        if (bitmapReference != null)
        {
            bitmap = bitmapReference.get();
        }
        return bitmap;
    }

    /**
     * Not synchronized. Each call's context replaces the one kept before, so an Activity is held
     * only until the next caller.
     */
    public static BitmapLoader getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new BitmapLoader(context);
        }
        else
        {
            instance.context = context;
            instance.diskConverter = new DiskBitmapConverter((Activity) context);
        }
        return instance;
    }

    /**
     * A null callback makes both notify methods do nothing.
     */
    final void notifyFailure(int failCode, String failReason, String url, LoadCallback callback)
    {
        if (callback != null)
        {
            callback.onLoadFailed(url, failCode, failReason);
        }
    }

    void notifySuccess(Bitmap bitmap, String url, LoadCallback callback)
    {
        if (callback != null)
        {
            callback.onLoaded(url, bitmap);
        }
    }

    private void downloadBitmap(String url, ResultCallback<Bitmap> msgCallback)
    {
        HttpRequestParams params = new HttpRequestParams();
        params.setMethod(HttpMethod.GET);
        params.setUrl(url);
        // Built from the current context, so that context must be an Activity; setting its URL
        // here tells decodeResponse which file to write and read.
        DiskBitmapConverter requestConverter = new DiskBitmapConverter((Activity) this.context);
        requestConverter.setUrl(url);
        new AsyncHttpTask<Bitmap>(requestConverter, msgCallback).execute(new HttpRequestParams[] { params });
    }

    private Bitmap loadAsync(String url, String imageType, LoadCallback callback)
    {
        // The result arrives only through ImageLoadCallback; the null return carries nothing.
        downloadBitmap(url, new ImageLoadCallback(this, url, callback));
        return null;
    }

    final long memoryBudget()
    {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The memory left above the system's low-memory threshold, two thirds of which is the
        // budget. For example, 900 MB available with a 300 MB threshold gives 400 MB. The result
        // goes negative when available memory is below the threshold.
        long availableBudget = memoryInfo.availMem - memoryInfo.threshold;
        return 2 * (availableBudget) / 3;
    }

    public void clearMemory()
    {
        // Drops only the memory map; files in the disk cache stay.
        memoryCache.clear();
    }

    public boolean loadImage(String url, String imageType, LoadCallback callback)
    {
        boolean valid = true;
        // The literal text "null" is rejected like an empty URL: failure code 0 is reported with
        // an empty URL, and the method returns false.
        if (TextUtils.isEmpty(url) || "null".equals(url))
        {
            notifyFailure(0, "url is null .", "", callback);
            valid = false;
        }
        else
        {
            // The shared converter keeps this URL; each download names its file with its own converter.
            diskConverter.setUrl(url);
            Bitmap bitmap = getFromMemory(url);

            if (BitmapUtils.isBitmapAlive(bitmap))
            {
                notifySuccess(bitmap, url, callback);
            }
            else
            {
                bitmap = this.diskConverter.loadFromDisk(url);
                if (BitmapUtils.isBitmapAlive(bitmap))
                {
                    notifySuccess(bitmap, url, callback);
                }
                else
                {
                    loadAsync(url, imageType, callback);
                }
            }
        }
        // True means only that the URL was accepted, not that loading worked; a failed download
        // reports code 1 later.
        return valid;

    }
}
