/*
 * Handles the network load started by startLoading and writes its result straight into the view's
 * fields. On success it stores the bitmap, saves it to filePath, marks the view as loaded and
 * centred, and notifies the view's ImageLoadingListener. An invalid bitmap or a failure shows the
 * fallback image. A slow-load report switches the view to the loading animation only when nothing
 * has loaded and more than three seconds have passed since onLoadStart.
 */
package com.huawei.hedexmobile.image.show.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.huawei.hedexmobile.image.choose.utils.BitmapUtils;
import com.huawei.hedexmobile.image.choose.utils.FileUtils;
import com.huawei.hedexmobile.image.show.core.player.GifPlayer;

import java.io.IOException;

class NetworkImageListener implements ImageLoadListener {
    long loadStartTime;
    final MyZoomImageView view;

    NetworkImageListener(MyZoomImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadStart() {
        this.loadStartTime = System.currentTimeMillis();
    }

    @Override
    public void onLoadSuccess(Bitmap imageResult, byte[] result) {
        view.bitmap = imageResult;
        // When cacheToDisk is false the raw downloaded bytes are written to filePath; otherwise
        // the white-backed bitmap is saved there.
        if (!view.cacheToDisk) {
            try {
                FileUtils.writeBytes(result, view.filePath);
            } catch (IOException e) {
                Log.e(MyZoomImageView.TAG, e.getMessage());
            }
        } else {
            view.bitmap = view.copyWithWhiteBackground(view.bitmap);
            BitmapUtils.saveBitmap(view.filePath, view.bitmap, view.context);
        }
        if (view.isValidBitmap(view.bitmap)) {
            // An active GifPlayer is cancelled and replaced by one built from the downloaded
            // bytes, whose frames reach the view through ForwardingLoadCallback.
            if (view.imageLoader != null) {
                view.bitmap = view.copyWithWhiteBackground(view.bitmap);
                view.imageLoader.cancel();
                // reload cache image.
                view.imageLoader =
                    new GifPlayer(result, new ForwardingLoadCallback(this));
            }

            view.isFallback = false;
            view.hasLoaded = true;
            // Status 1 makes onDraw fit and centre the new bitmap.
            view.status = 1;
            view.invalidate();
            if (view.imageLoadingListener != null) {
                view.imageLoadingListener.onLoadComplete();
            }
        } else {
            view.showLoadFallback();
        }
    }

    @Override
    public void onSlowLoad() {
        if (!view.hasLoaded && System.currentTimeMillis() - loadStartTime > 3000L) {
            view.status = 0;
            view.invalidate();
        }
    }

    @Override
    public void onLoadFailed() {
        view.showLoadFallback();
    }
}
