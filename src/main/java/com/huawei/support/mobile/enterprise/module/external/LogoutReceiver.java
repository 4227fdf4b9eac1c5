/*
 * Ends the logout wait: when the logout-finished broadcast arrives, it cancels the dialog shown by
 * requestLogout and reloads the last page.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 退出登录完成广播接收器
 */
class LogoutReceiver extends BroadcastReceiver {

    final ExternalSystemActivity activity;

    LogoutReceiver(ExternalSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadingDialog.cancel();
        activity.reloadPage();
    }
}
