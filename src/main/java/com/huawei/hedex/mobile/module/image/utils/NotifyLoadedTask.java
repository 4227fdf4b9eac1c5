/*
 * Runs on the main thread to hand a finished LoadThumbTask's view, bitmap and fallback path to its
 * callback.
 */
package com.huawei.hedex.mobile.module.image.utils;

class NotifyLoadedTask implements Runnable
{
    final LoadThumbTask task;

    NotifyLoadedTask(LoadThumbTask _task)
    {
        this.task = _task;
    }

    @Override
    public void run()
    {
        this.task.callback.onImageReady(this.task.targetView, this.task.thumbnail,
                this.task.fallbackPath);
    }
}
