/*
 * Receives the result of reading the cached file through GifPlayer: a usable frame goes to the
 * handler as message 5 for display, and otherwise the cache file is deleted and a network load
 * starts.
 */
package com.huawei.hedexmobile.image.show.core;

import android.graphics.Bitmap;

import com.huawei.hedexmobile.image.show.core.player.FrameListener;

class ZoomLoadCallback implements FrameListener {
    final MyZoomImageView view;

    ZoomLoadCallback(MyZoomImageView view) {
        this.view = view;
    }

    @Override
    public void onFrame(Bitmap imageResult, boolean canUseMemory) {
        if (canUseMemory) {
            view.handler.obtainMessage(5, imageResult).sendToTarget();
        } else {
            // Clearing cacheToDisk first makes startLoading go to the network and makes the
            // success handler save the raw bytes.
            view.cacheToDisk = canUseMemory;
            view.deleteCachedFile();
            view.startLoading();
        }
    }
}
