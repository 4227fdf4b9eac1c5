/*
 * Receives the result of one image download for a URL and LoadCallback pair. On success it hands
 * the bitmap to a BitmapPutTask on BitmapLoader's shared executor, off the calling thread. On
 * failure it reports code 1 with the URL to the caller's callback and discards the HTTP error
 * details.
 */
package com.huawei.hedex.mobile.module.image;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;

class ImageLoadCallback implements ResultCallback<Bitmap>
{

    final BitmapLoader loader;
    final String url;
    final LoadCallback callback;

    ImageLoadCallback(BitmapLoader bitmapLoader, String url,
            LoadCallback imageCallback)
    {
        this.loader = bitmapLoader;
        this.url = url;
        this.callback = imageCallback;
    }

    private void postResult(Bitmap bitmap)
    {
        BitmapLoader.executor.execute(new BitmapPutTask(this, bitmap));
    }

    public void onBitmapLoaded(Bitmap bitmap)
    {
        postResult(bitmap);

    }

    @Override
    public void onFail(int errorCode, String errorMsg, String result)
    {
        loader.notifyFailure(1, " get image failed .", url, callback);

    }

    @Override
    public void onSuccess(Bitmap body)
    {
        this.onBitmapLoaded(body);
    }

}
