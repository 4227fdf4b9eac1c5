package com.huawei.support.mobile.enterprise.common.exception;

import android.os.Looper;

/**
 * Runs a send on its own thread; the thread gets a Looper first so code that needs one can run
 * there. Looper.loop() waits for the upload's answer until onSendFinished quits it.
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
        this.clickListener.owner.isSending = true;

        this.clickListener.owner.sendErrorLog();

        Looper.loop();
    }
}
