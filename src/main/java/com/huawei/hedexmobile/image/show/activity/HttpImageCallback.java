/*
 * Adapts an HTTP request's lifecycle to ImageLoadListener. Start maps to onLoadStart, each
 * progress report to onSlowLoad, completion to onLoadSuccess with both the decoded bitmap and the
 * raw body, and an error to onLoadFailed. HttpImageLoader creates one instance per request.
 */
package com.huawei.hedexmobile.image.show.activity;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedexmobile.image.show.core.ImageLoadListener;

class HttpImageCallback implements HttpRequestListener
{

    final HttpImageLoader outer;

    final ImageLoadListener callback;

    HttpImageCallback(HttpImageLoader loader, ImageLoadListener l)
    {
        super();
        outer = loader;
        callback = l;
    }

    @Override
    public void onError(int responseCode, String msg, Throwable throwable)
    {
        // The response code, message and cause are not passed on; the listener only learns that
        // the load failed.
        callback.onLoadFailed();
    }

    /**
     * 下载结束
     * 
     * @param httpResult
     */
    @Override
    public void onFinished(HttpResult httpResult)
    {
        Bitmap bitmap = httpResult.getBodyAsBitmap();
        callback.onLoadSuccess(bitmap, httpResult.getBody());
    }
    
    @Override
    public void onProgress(HttpRequest arg0, int arg1, byte[] arg2)
    {
        // Runs on every progress report, so onSlowLoad can be called many times during one
        // download.
        callback.onSlowLoad();
    }

    /**
     * 下载开始
     * 
     * @param httpRequest
     */
    @Override
    public void onStart(HttpRequest httpRequest)
    {
        callback.onLoadStart();
    }

}
