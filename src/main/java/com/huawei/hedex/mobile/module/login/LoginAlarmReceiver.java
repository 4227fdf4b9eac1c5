/*
 * Reacts to two broadcasts. The alarm action triggers an online login directly. A connectivity
 * change first cancels the scheduled task, then retries online login when the network type is not
 * 1 and the user is marked logged in. The retry happens at most once per 60 seconds, using a
 * timestamp field that both branches update and that only lasts as long as this receiver instance.
 */
package com.huawei.hedex.mobile.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;

public class LoginAlarmReceiver extends BroadcastReceiver {

	public static final String ALARM_ACTION = "com.huawei.support.mobile.enterprise.module.login.Alarm_Action";
	public static final String CONNECTIVITY_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;

	private long lastConnectivityChanageLoginTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Logger.debug("LoginAlarmReceiver",
					"[onReceive] action : " + intent.getAction());
			if (ALARM_ACTION.equalsIgnoreCase(intent.getAction())) {
				// 闹铃发送的ACTION
				LoginManager.getInstanse(context).onlineLogin();
				lastConnectivityChanageLoginTime = System.currentTimeMillis();
			} else if(CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())){
				// Cancellation happens on every connectivity change, even when no login follows.
				LoginManager.getInstanse(context).scheduledCancel();
				if(1 != NetworkUtils.getNetworkType(context)   && LoginConfigManager.isLogin(context)){ // 网络类型不为1并且已经登录
					long currentTime = System.currentTimeMillis();
					// Example: a change 30 s after the last stamp is skipped; at 61 s it logs in
					// and the stamp becomes the current time.
					if((currentTime - lastConnectivityChanageLoginTime) > (60 * 1000)){
						LoginManager.getInstanse(context).onlineLogin();
						lastConnectivityChanageLoginTime = currentTime;
					}
				}
			}
		}
	}

}
