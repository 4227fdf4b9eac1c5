/*
 * On a page-change event, clears the fragment's confirmMobileData flag and then asks the loaded
 * page's script to jump to the config page, passing '2'.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.support.mobile.enterprise.common.utils.PageChangeListener;

class ConfigPageChangeListener implements PageChangeListener {

	final WebFragment this$0;

	ConfigPageChangeListener(WebFragment webfrag) {
		this.this$0 = webfrag;
	}

	@Override
	public void onPageChange() {
		this.this$0.confirmMobileData = false;
		this.this$0.webView
				.loadUrl("javascript:HW.NativeJs.jumpToConfigPage('2')");
	}

}
