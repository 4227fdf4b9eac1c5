/*
 * Runs on the handler's thread and hands the task's view, bitmap and original path (secondaryPath)
 * to onLoaded.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

class ThumbnailPostTask implements Runnable {
    final ThumbnailLoadTask task;

    ThumbnailPostTask(final ThumbnailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onLoaded(task.imageView, task.bitmap, task.secondaryPath);
    }
}
