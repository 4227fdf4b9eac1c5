/*
 * JS action handler that ignores its JSON, posts message 12291 with no data to the fragment's
 * uiHandler after 100 ms, and returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ScanResultHandler implements JsActionHandler{

	final WebFragment this$0;

	ScanResultHandler(WebFragment this$0){
		this.this$0 = this$0;
	}
	@Override
	public String handle(String json) {
		this.this$0.uiHandler.sendEmptyMessageDelayed(12291, 100L);
		return null;
	}

}
