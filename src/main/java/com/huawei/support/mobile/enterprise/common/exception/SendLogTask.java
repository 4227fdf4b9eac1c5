package com.huawei.support.mobile.enterprise.common.exception;

import android.os.Looper;

class SendLogTask implements Runnable
{

    final SendErrorLog owner;


    SendLogTask(SendErrorLog owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // prepare a looper for this worker thread
        Looper.prepare();

        // The flag is set on the worker thread, so a checkAndSend right after execute may not see
        // it yet.
        owner.isSending = true;

        // Control log file size
        owner.trimLogFiles();

        // Send log
        owner.sendErrorLog();

        // This keeps the thread's looper running for the upload callback; onSendFinished quits it.
        Looper.loop();
    }
}
