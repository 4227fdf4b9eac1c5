/*
 * Forwards a flagged frame to the view's handler as message 5, which ZoomHandler turns into
 * showBitmap on the handler's thread; frames whose flag is false are dropped.
 */
package com.huawei.hedexmobile.image.show.core;

import android.graphics.Bitmap;

import com.huawei.hedexmobile.image.show.core.player.FrameListener;

class ForwardingLoadCallback implements FrameListener {
    final NetworkImageListener loadCallback;

    ForwardingLoadCallback(NetworkImageListener loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFrame(Bitmap imageResult, boolean aBoolean) {
        if (aBoolean) {
            loadCallback.view.handler.obtainMessage(5, imageResult).sendToTarget();
        }
    }
}
