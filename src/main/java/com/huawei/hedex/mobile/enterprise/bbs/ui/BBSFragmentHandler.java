/*
 * Refreshes the forum fragment's adapter when a message with what 0 arrives, on the looper of the
 * thread that created this handler; other codes are ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;

class BBSFragmentHandler extends Handler {
    final BBSFragment fragment;

    BBSFragmentHandler(BBSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            fragment.refreshAdapter();
            break;
        default:
            break;
        }
    }
}
