/*
 * Adapts the HTTP layer's result callback for one image request, keeping the loader, url and
 * listener needed for later reporting. A successful body is cast to Bitmap and handed to
 * CacheWriteTask on the loader's shared executor. Any failure is reported as code 1, and the HTTP
 * error details are dropped.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;

class ImageLoadCallback implements ResultCallback {
    final ImageLoader owner;
    final String url;
    final ImageLoadListener listener;

    ImageLoadCallback(ImageLoader loader, String url, ImageLoadListener listener) {
        this.owner = loader;
        this.url = url;
        this.listener = listener;
    }

    private void notifyAsync(Bitmap body) {
        ImageLoader.executor.execute(new CacheWriteTask(this, body));
    }

    public void onDecoded(Bitmap body) {
        notifyAsync(body);
    }

    @Override
    public void onFail(int errorCode, String errorMsg, String errorBody) {
        owner.notifyFailed(1, " get image failed .", url, listener);
    }

    @Override
    public void onSuccess(Object object) {
        onDecoded((Bitmap) object);
    }

}
