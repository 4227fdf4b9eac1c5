/*
 * Runs on the activity's main thread and turns messages posted by PageWebViewClient into UI
 * actions: opening login, starting logout, confirming outside links and finishing a page load.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;

class ExternalHandler extends Handler {

    final ExternalSystemActivity activity;

    ExternalHandler(ExternalSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 打开登录界面
            case 18:
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // Request code 1 is the one onActivityResult checks before reloading the page
                // after a successful login.
                activity.startActivityForResult(loginIntent, 1);
                break;
            // 退出登录
            case 19:
                activity.requestLogout();
                break;
            // 外部链接需确认
            case 20:
                String confirmMessage = msg.obj.toString();
                activity.showConfirmDialog(confirmMessage);
                break;
            // 页面加载完成
            case 21:
                String currUrl = msg.obj.toString();
                activity.loadingDialog.cancel();
                activity.url = currUrl;
                if (activity.controller.getUrl().startsWith(currUrl)) {
                    activity.titleBar.setLeftBtnVisibility(3);
                } else {
                    activity.titleBar.setLeftBtnVisibility(2);
                }
                break;
            default:
                break;
        }
    }
}
