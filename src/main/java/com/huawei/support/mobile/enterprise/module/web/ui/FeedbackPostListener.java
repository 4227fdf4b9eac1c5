/*
 * Network listener for the feedback submit post. onStart sends 107 to the main activity's
 * hideViewhandler, and onFinished and onError send 108. On success, the escaped reply body goes to
 * the page's feedbackReq script as a single-quoted argument.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

class FeedbackPostListener implements HttpRequestListener {

	final FeedbackSubmitCallback val$feedbackCallback;

	FeedbackPostListener(FeedbackSubmitCallback feedbackSubmitCallback) {
		val$feedbackCallback = feedbackSubmitCallback;
	}

	@Override
	public void onError(int arg0, String arg1, Throwable arg2) {

		((HWSupportMainActivity) val$feedbackCallback.this$0.context)
				.hideViewhandler.sendEmptyMessage(108);

	}

	@Override
	public void onFinished(HttpResult result) {
		String feedbackIdRes = result.getBodyAsString();

		val$feedbackCallback.this$0.webView.loadUrl("javascript:HW.NativeJs.feedbackReq('"
				+ escapeJsString(feedbackIdRes) + "')");

		((HWSupportMainActivity)val$feedbackCallback.this$0.context).hideViewhandler
				.sendEmptyMessage(108);
	}

	@Override
	public void onProgress(HttpRequest req, int arg1, byte[] arg2) {

	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>'
					|| c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onStart(HttpRequest arg0) {
		((HWSupportMainActivity)val$feedbackCallback.this$0.context).hideViewhandler
				.sendEmptyMessage(107);
	}

}
