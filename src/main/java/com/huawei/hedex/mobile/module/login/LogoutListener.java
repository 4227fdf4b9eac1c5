/*
 * Callbacks for logout: onStart with the URL first, onFinished with a message afterward.
 */
package com.huawei.hedex.mobile.module.login;

public interface LogoutListener {
	void onFinished(String msg);
	void onStart(String loginUrl);
}
