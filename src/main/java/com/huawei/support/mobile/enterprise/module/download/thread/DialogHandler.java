/*
 * Shows the storage dialog for messages with what 0 only while dialogEnabled is true, then clears
 * the flag, so later requests are dropped until the shown dialog is dismissed.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                if (DownloadManager.dialogEnabled) {
                DownloadManager.showDialog((Context)msg.obj,msg.arg1,msg.arg2);
                }
                DownloadManager.dialogEnabled = false;
        }
    }
}
