/*
 * Base for an asynchronous logout request. Listeners get onStart with the URL before the work, and
 * the subclass's doRequest runs in the background and returns a String. That String and the
 * listeners then go to doResult on the UI thread.
 */
package com.huawei.hedex.mobile.module.login;

import android.os.AsyncTask;

abstract class HttpsLogoutTask extends AsyncTask<Void, String, String> {
	private LogoutListener[] taskListeners = null;
	private String logoutUrl;

	public HttpsLogoutTask(String logoutUrl, LogoutListener... logoutListener) {
		this.logoutUrl = logoutUrl;
		this.taskListeners = logoutListener;
	}

	public abstract String doRequest(String logoutUrl, LogoutListener... taskListeners);

	@Override
	protected String doInBackground(Void... arg0) {
		return doRequest(logoutUrl, taskListeners);
	}

	public abstract void doResult(String result, LogoutListener... taskListeners);

	@Override
	protected void onPostExecute(String result) {
		doResult(result, taskListeners);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != taskListeners) {
			for (LogoutListener listener : taskListeners) {
				if (listener != null) {
					listener.onStart(logoutUrl);
				}
			}
		}
	}
}
