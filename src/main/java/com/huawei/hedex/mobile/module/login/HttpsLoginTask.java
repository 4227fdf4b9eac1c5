/*
 * Base for an asynchronous login request. The constructor stores the URL, user info and listeners.
 * onPreExecute calls onStart on each non-null listener on the UI thread, then doRequest gets the
 * same three values off the UI thread. onPostExecute passes only the listeners to doResult, so any
 * outcome of the request must be kept by the subclass itself between the two abstract calls.
 */
package com.huawei.hedex.mobile.module.login;

import android.os.AsyncTask;

abstract class HttpsLoginTask extends AsyncTask<Void, Void, Void> {
	private LoginListener[] taskListeners = null;
	private String loginUrl;
	private LocalUserInfo localUserInfo = null;

	public HttpsLoginTask(String loginUrl, LocalUserInfo info,
			LoginListener... loginListener) {
		this.loginUrl = loginUrl;
		this.taskListeners = loginListener;
		this.localUserInfo = info;
	}

	public abstract void doRequest(String loginUrl, LocalUserInfo info,LoginListener... taskListeners);

	@Override
	protected Void doInBackground(Void... arg0) {
		doRequest(loginUrl, localUserInfo, taskListeners);
		return null;
	}

	public abstract void doResult(LoginListener... taskListeners);

	@Override
	protected void onPostExecute(Void result) {
		doResult(taskListeners);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The varargs array is null only when a caller passes null explicitly; calling with no
		// listeners gives an empty array, and null entries are skipped.
		if (null != taskListeners) {
			for (LoginListener listener : taskListeners) {
				if (listener != null) {
					listener.onStart(loginUrl, localUserInfo);
				}
			}
		}
	}
}
