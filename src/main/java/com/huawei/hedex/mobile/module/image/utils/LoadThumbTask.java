/*
 * Decodes one bitmap on a worker thread through its owning BitmapCache, stores it in the shared
 * cache under cacheKey, and delivers it through the owner's mainHandler. When there is a callback,
 * success is posted as a NotifyLoadedTask that reads this task's fields; without one, the bitmap
 * is set on targetView. Failure calls onLoadFailed directly on the worker thread, and is silent
 * when there is no callback.
 */
package com.huawei.hedex.mobile.module.image.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.IOException;

class LoadThumbTask implements Runnable
{
    final String primaryPath;

    final String fallbackPath;

    final BitmapCache owner;

    final ImageLoadCallback callback;

    final int position;

    final String cacheKey;

    final ImageView targetView;

    final boolean usePrimary;

    /**
     * Written only in run before any post, then read on the main thread by NotifyLoadedTask.
     */
    Bitmap thumbnail;

    LoadThumbTask(BitmapCache bitmapCache, boolean _usePrimary, String largeImagePath,
            String thumbNailPath, ImageLoadCallback callBack, int pos, String cacheKey,
            ImageView view)
    {
        this.owner = bitmapCache;
        this.usePrimary = _usePrimary;
        this.primaryPath = largeImagePath;
        this.fallbackPath = thumbNailPath;
        this.callback = callBack;
        this.position = pos;
        this.cacheKey = cacheKey;
        this.targetView = view;
    }

    @Override
    public void run()
    {
        try
        {
            if (usePrimary)
            {
                // The thumbnail path serves as the fallback file when the large one is missing.
                thumbnail = owner.decodeSampled(primaryPath, fallbackPath);
            }
            else
            {
                thumbnail = owner.decodeSampled(fallbackPath, "");
            }
        }
        catch (IOException e)
        {
            // An IO error leaves thumbnail null, so the run ends in the failure branch.
            Logger.logThrowable(BitmapCache.logTag, e);
        }

        if (thumbnail == null)
        {
            if (callback != null)
            {
                // Runs on the worker thread, so implementations must not touch views directly.
                callback.onLoadFailed(position);
            }
        }
        else
        {
            Logger.debug(BitmapCache.logTag, "-------thumb------" + cacheKey);
            owner.cacheBitmap(cacheKey, thumbnail);
            if (callback != null)
            {
                // With a callback, a successful result is delivered through it; otherwise the
                // bitmap is set on the view directly.
                owner.mainHandler.post(new NotifyLoadedTask(this));
            }
            else if (targetView != null)
            {
                final Bitmap loaded = thumbnail;
                owner.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        targetView.setImageBitmap(loaded);
                    }
                });
            }

        }
    }
}
