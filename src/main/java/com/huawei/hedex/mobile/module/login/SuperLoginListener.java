/*
 * Default login outcome handler that keeps persisted login state in step with the result. On
 * failure it saves the user info, cancels the scheduled task and clears the logged-in flag. On
 * success with non-null info it sets logged-in and clears logged-out, stamps the login time and
 * resets the first error time and error count. It then saves the info and schedules the task. Both
 * callbacks return false.
 */
package com.huawei.hedex.mobile.module.login;

import android.content.Context;

import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;

public class SuperLoginListener implements LoginListener {
    private LoginManager loginManager;
    private Context ctx;

    public SuperLoginListener(Context context) {
        this.ctx = context;
        loginManager = LoginManager.getInstanse(context);
    }

    @Override
    public boolean onFailed(int errorCode, String msg, LocalUserInfo info) {
        LoginManager.getInstanse(ctx).savaOrUpdateUserInfo(info); // 保存个人信息
        loginManager.scheduledCancel();
        LoginConfigManager.setIsLogin(ctx, false);

        return false;
    }

    @Override
    public void onStart(String loginUrl, LocalUserInfo info) {
    }

    @Override
    public boolean onSuccessed(LocalUserInfo info) {
        if (null != info) {
            LoginConfigManager.setIsLogout(ctx, false);
            LoginConfigManager.setIsLogin(ctx, true);

            info.setLastLoginTime(System.currentTimeMillis()); // 记录登录时间
            info.setFirstLoginErrorTime(0); // 重置错误登录时间
            info.setLoginErrorCount(0);

            // Saves after the time and counters are reset, so the stored record reflects this
            // success.
            LoginManager.getInstanse(ctx).savaOrUpdateUserInfo(info); // 保存个人信息
            loginManager.scheduledTask();
        }
        return false;
    }
}
