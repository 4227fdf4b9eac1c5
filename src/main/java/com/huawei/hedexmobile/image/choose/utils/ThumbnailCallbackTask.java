/*
 * Delivers a finished load to its callback with the task's view, bitmap and fallback path; it is
 * posted to the cache's handler.
 */
package com.huawei.hedexmobile.image.choose.utils;

class ThumbnailCallbackTask implements Runnable {

    final ThumbnailLoadTask task;

    ThumbnailCallbackTask(ThumbnailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onLoaded(task.view, task.bitmap, task.fallbackPath);
    }
}
