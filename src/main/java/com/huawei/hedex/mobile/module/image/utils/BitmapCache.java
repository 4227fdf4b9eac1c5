/*
 * Decodes image files downsampled to at most 256 pixels per side and caches them as soft
 * references keyed by path, in a static map shared by all instances. loadImage serves a live
 * cached bitmap at once. Otherwise it blanks the view and queues a LoadThumbTask, which calls
 * decodeSampled and cacheBitmap on a worker and posts the result through mainHandler.
 */
package com.huawei.hedex.mobile.module.image.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class BitmapCache extends Activity
{
    static final String logTag = BitmapCache.class.getSimpleName();

    /**
     * Soft values mean a key can outlive its bitmap, so readers null-check get() and treat that as
     * a miss.
     */
    public static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    private static Bitmap lastBitmap = null;

    private ExecutorService executor;

    public static void setLastBitmap(Bitmap image)
    {
        lastBitmap = image;
    }

    /**
     * Bound to the constructing thread's looper, so create the instance on the main thread for
     * posted view updates to run there.
     */
    public Handler mainHandler = new Handler();

    /**
     * 
     * Decodes the first existing of the two files, downsampled by a power of 2
     * until neither side exceeds 256 pixels.
     * 
     */
    public Bitmap decodeSampled(String originalUri, String largeUri) throws IOException
    {
        int scale = 0;

        File largeFile = new File(originalUri);
        // The second path is only a fallback, and null is returned when neither file exists.
        if (!largeFile.exists())
        {
            largeFile = new File(largeUri);
            if (!largeFile.exists())
            {
                return null;
            }
        }

        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(largeFile));

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels but consumes the stream, so the file is
        // reopened for the real decode.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, bitmapOptions);
        stream.close();
        // For a 1000x600 image, two shifts bring 1000 to 250, so scale is 2 and inSampleSize 4,
        // giving about 250x150.
        while ((bitmapOptions.outWidth >> scale) > 256 || (bitmapOptions.outHeight >> scale) > 256)
        {
            scale++;
        }
        stream = new BufferedInputStream(new FileInputStream(largeFile));

        bitmapOptions.inSampleSize = (int) Math.pow(2, scale);
        // Must be reset because the options object is reused from the bounds pass.
        bitmapOptions.inJustDecodeBounds = false;
        Bitmap result = BitmapFactory.decodeStream(stream, null, bitmapOptions);
        stream.close();
        return result;
    }

    /**
     * 
     * 加载图片（多线程）
     * 
     * @see BitmapCache#decodeSampled(String, String)
     */
    public void loadImage(ImageView view, String largeImagePath, String thumbNailPath,
            ImageLoadCallback callback, int pos)
    {
        boolean useLarge = true;
        String cacheKey = null;

        // The large path wins as both source and cache key; the thumbnail path is used only when
        // the large one is empty.
        if (TextUtils.isEmpty(largeImagePath) && TextUtils.isEmpty(thumbNailPath))
        {
            Logger.debug(logTag, "no paths pass in");
            return;
        }
        else if (!TextUtils.isEmpty(largeImagePath))
        {
            useLarge = true;
            cacheKey = largeImagePath;
        }
        else if (!TextUtils.isEmpty(thumbNailPath))
        {
            useLarge = false;
            cacheKey = thumbNailPath;
        }
        else
        {
            return;
        }

        SoftReference<Bitmap> ref;
        synchronized (cache)
        {
            ref = cache.get(cacheKey);
        }
        if (ref != null)
        {
            Bitmap obj = ref.get();
            if (obj != null)
            {
                // The extra is thumbNailPath, matching what NotifyLoadedTask sends after a
                // background load.
                if (callback != null)
                {
                    callback.onImageReady(view, obj, thumbNailPath);
                }
                view.setImageBitmap(obj);
                Logger.warning(logTag, "hit cache");
                return;
            }
        }

        // Blanked so the earlier bitmap isn't shown while the task runs.
        view.setImageBitmap(null);
        this.executor = TaskExecutor.getExecutor();
        executor.execute(new LoadThumbTask(this, useLarge, largeImagePath, thumbNailPath, callback,
                pos, cacheKey, view));
    }

    /**
     * 
     * 缓存软引用
     * 
     */
    public void cacheBitmap(String key, Bitmap image)
    {
        // Skips empty keys and null bitmaps, so failed decodes never add entries.
        if (!TextUtils.isEmpty(key) && (image != null))
        {
            synchronized (cache)
            {
                cache.put(key, new SoftReference<Bitmap>(image));
            }
        }
    }
}
