/*
 * Listens for broadcasts and, for every action except download completion, reads the current
 * network type and forwards it to the web fragment's shared main handler. The type travels as an
 * int inside a message bundle. When no handler is registered, the message is built and then
 * dropped.
 */
package com.huawei.support.mobile.enterprise.bc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

public class NetworkChageBC extends BroadcastReceiver {
    private static final String tag =  NetworkChageBC.class.getSimpleName();

    /**
     * The bundle carries the network type under "status" and a fixed "type" of 1. A new Message is
     * built on every call instead of being taken from the pool.
     */
    public void sendStatus(int status) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("type", 1);
        msg.setData(bundle);
        if (WebFragment.getMainHandle() != null) {
            WebFragment.getMainHandle().sendMessage(msg);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String intentAction = intent.getAction();
        if (TextUtils.isEmpty(intentAction)) {
            return;
        }
        // A null or empty action has already returned above. Download-complete broadcasts are
        // ignored, and every other action counts as a connectivity change.
        if (!intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            sendStatus(NetworkUtils.getNetworkType(context));
        }
    }
}
