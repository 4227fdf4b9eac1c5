/*
 * JS action handler that forwards its JSON string to the fragment's handleNavigationBarReq and
 * returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class WebFragmentStringHandler implements JsActionHandler {
	
	final WebFragment this$0;

	WebFragmentStringHandler(WebFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public String handle(String json) {
		this.this$0.handleNavigationBarReq(json);
		return null;
	}

}
