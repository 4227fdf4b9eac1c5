/*
 * When run, cancels the view's GifPlayer if there is one, then finishes the view's context, which
 * must be an Activity.
 */
package com.huawei.hedexmobile.image.show.core;

import android.app.Activity;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
    final MyZoomImageView view;

    ExitTimerTask(MyZoomImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.imageLoader != null) {
            view.imageLoader.cancel();
        }
        ((Activity)view.context).finish();
    }
}
