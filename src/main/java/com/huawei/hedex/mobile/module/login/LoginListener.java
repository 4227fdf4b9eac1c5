/*
 * Callbacks a login task fires: onStart first, then success or failure.
 */
package com.huawei.hedex.mobile.module.login;

public interface LoginListener {
	boolean onFailed(int errorCode , String msg , LocalUserInfo info);
	void onStart(String loginUrl, LocalUserInfo info);
	boolean onSuccessed(LocalUserInfo info);
}
