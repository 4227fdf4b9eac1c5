/*
 * Handler that turns login and script-bridge messages into WebFragment calls. User messages carry
 * a LocalUserInfo in obj, and callback messages carry json and id strings (plus type for 2000) in
 * their data Bundle. Message 2040 carries a ShareEntity. Message 2080 parses a push payload, hands
 * the slow work to SendNotificationTask on the task executor, and answers the page's callback with
 * an empty result.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.support.mobile.enterprise.module.share.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

class WebFragmentLoginHandler extends Handler {

	final WebFragment this$0;

	WebFragmentLoginHandler(WebFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1100: {
			LocalUserInfo userInfo = (LocalUserInfo) msg.obj;
			this.this$0.handleLoginStatus(userInfo);
			break;
		}

		case 1101: {
			LocalUserInfo userInfo = (LocalUserInfo) msg.obj;
			this.this$0.handleLoginResult(userInfo);
			break;
		}

		// Unbraced case bodies share the switch's scope, which is why the next case needs the
		// separate name userInfo2.
		case 2010:
			LocalUserInfo userInfo = (LocalUserInfo) msg.obj;
			this.this$0.sendUserInfo(userInfo);

			break;

		case 2011:
			LocalUserInfo userInfo2 = (LocalUserInfo) msg.obj;
			this.this$0.sendEmptyUserInfo(userInfo2);

			break;

		case 2000: {
			Bundle data = msg.getData();
			String type = data.getString("type");
			String params = data.getString("json");
			String callbackString = data.getString("id");
			this.this$0.sendJsonCallbackIfValid(type, params, callbackString);

			break;
		}

		case 2020: {
			Bundle data = msg.getData();
			String params = data.getString("json");
			String callback = data.getString("id");
			this.this$0.sendJsonCallback(params, callback);
			break;
		}

		case 2040:
			ShareEntity share = (ShareEntity) msg.obj;
			this.this$0.shareToFacebook(share);
			break;

		case 2060: {
			Bundle data = msg.getData();
			String params = data.getString("json");
			String callback = data.getString("id");
			this.this$0.sendJsonResult(params, callback);
			break;
		}
		case 2080: {
			Bundle data = msg.getData();
			String params = data.getString("json");
			String callback = data.getString("id");
			try {
				JSONObject jsonObj = new JSONObject(params);

				JSONObject body = jsonObj.getJSONObject("body");

				JSONObject dataJson = new JSONObject();

				// Only lasttime is copied. If it is missing, body.get throws JSONException, and
				// that skips both the task and the callback reply.
				dataJson.put("lasttime", body.get("lasttime"));

				SendNotificationTask task = new SendNotificationTask(this,
						dataJson, params, body);
				TaskExecutor.getExecutor().execute(task);

				// Answered without waiting for the task, which runs on another thread.
				this.this$0.sendJsonResult("", callback);
			} catch (JSONException e) {
				Logger.logThrowable("WebFragment", e);
			}
			break;
		}
		case 20009: {
			this.this$0.webView.loadUrl("javascript:HW.Me.refreshPage()");
			break;
		}
		case 2012: {
			LocalUserInfo localUserInfo = (LocalUserInfo) msg.obj;
			// Only login action flag 5 shows the weak-password tip; a null user is ignored.
			if ((localUserInfo != null)
					&& (localUserInfo.getLoginActionFlags() == 5)) {
				this.this$0.showWeakPasswordTip();
			}
			break;
		}
		case 20001:
			ToastUtils.showToast(this.this$0.context, msg.arg1);
			break;
		default:
			break;
		}
	}
}
