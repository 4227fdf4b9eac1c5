package com.huawei.support.mobile.enterprise.common.exception;

import android.os.Looper;

/**
 * Runs a send on its own thread; the thread gets a Looper first so code that needs one can run
 * there. Looper.loop() blocks, so the thread does not end after the send.
 */
class LooperTask implements Runnable {
    final SendClickListener clickListener;

    LooperTask(SendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Marked as sending before the send starts.
        this.clickListener.errorLog.isSending = true;

        this.clickListener.errorLog.sendErrorLog();

        Looper.loop();
    }
}
