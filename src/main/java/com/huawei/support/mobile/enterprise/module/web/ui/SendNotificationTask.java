/*
 * Runnable that WebFragmentLoginHandler runs on the task executor for a push message. It passes
 * the time object's text to pushCountInterface, re-parses the JSON and saves its body through
 * pushMessageJs. It then wraps the body under "data" and sends it to the main activity's
 * notification bar. A JSONException at any step is logged and skips the steps after it.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.hedex.mobile.common.utility.Logger;

class SendNotificationTask implements Runnable {

	final WebFragmentLoginHandler handler;

	final JSONObject timeObject;

	final String json;

	final JSONObject bodyObject;

	SendNotificationTask(WebFragmentLoginHandler handler,
			JSONObject arg_timeObject, String arg_json, JSONObject arg_bodyObj) {

		this.handler = handler;
		timeObject = arg_timeObject;
		json = arg_json;
		bodyObject = arg_bodyObj;
	}

	@Override
	public void run() {
		try {
			this.handler.this$0.pushCountInterface.loadContent(timeObject
					.toString());

			JSONObject jsonObj = new JSONObject(json);

			JSONObject body = jsonObj
					.getJSONObject("body");
			this.handler.this$0.pushMessageJs
					.saveMessagesFromObject(body);

			JSONObject dataObj = new JSONObject().accumulate(
					"data", bodyObject);

			((HWSupportMainActivity) this.handler.this$0.context)
					.sendToNotificationBar(dataObj.toString());
		} catch (JSONException e) {
			Logger.logThrowable("WebFragment", e);
		}
	}

}
