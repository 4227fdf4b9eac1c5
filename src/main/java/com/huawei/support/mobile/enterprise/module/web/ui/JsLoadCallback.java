package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.support.mobile.enterprise.module.web.FinishCallback;

/**
 * When the feedback is sent, its answer goes to the page in the fragment's WebView; onStart does
 * nothing.
 */
class JsLoadCallback implements FinishCallback {

	final WebFragment this$0;

	JsLoadCallback(WebFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFinish(String jsResult) {
		this.this$0.webIntf.sendAppFeedbackResp(this.this$0.webView, jsResult);
	}

	public void onStart() {

	}

}
