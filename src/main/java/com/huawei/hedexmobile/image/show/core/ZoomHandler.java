/*
 * Runs on the view's handler: message 5 shows its Bitmap payload, and every message, including the
 * delayed 0 sent after a touch-up, re-arms single-tap detection.
 */
package com.huawei.hedexmobile.image.show.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ZoomHandler extends Handler {
    final MyZoomImageView view;

    ZoomHandler(MyZoomImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5) {
            view.showBitmap((Bitmap)msg.obj);
        }

        view.isTapCandidate = true;
    }
}
