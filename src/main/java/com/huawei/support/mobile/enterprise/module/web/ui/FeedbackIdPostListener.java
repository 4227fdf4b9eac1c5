/*
 * Network listener for the feedback-id post. onStart sends message 107 to the main activity's
 * hideViewhandler, and both onFinished and onError send 108. On success, the reply body and the
 * callback's feedbackId are escaped and passed to the page's feedbackReqId script as two
 * single-quoted arguments.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

class FeedbackIdPostListener implements HttpRequestListener {

	final FeedbackIdCallback val$feedbackIdCallback;

	FeedbackIdPostListener(FeedbackIdCallback feedbackIdCallback) {
		val$feedbackIdCallback = feedbackIdCallback;
	}

	@Override
	public void onError(int arg0, String arg1, Throwable arg2) {

		((HWSupportMainActivity) val$feedbackIdCallback.this$0.context)
				.hideViewhandler.sendEmptyMessage(108);

	}

	@Override
	public void onFinished(HttpResult result) {

		String feedbackIdRes = result.getBodyAsString();

		val$feedbackIdCallback.this$0.webView.loadUrl("javascript:HW.NativeJs.feedbackReqId('"
				+ escapeJsString(feedbackIdRes)
				+ "','"
				+ escapeJsString(val$feedbackIdCallback.feedbackId) + "')");

		((HWSupportMainActivity)val$feedbackIdCallback.this$0.context).hideViewhandler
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
		((HWSupportMainActivity)val$feedbackIdCallback.this$0.context).hideViewhandler
				.sendEmptyMessage(107);
	}

}
