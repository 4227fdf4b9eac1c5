/*
 * When the dialog is dismissed, re-selects the GuideActivity page that its viewPager currently
 * shows by passing that index to selectPage.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.DialogInterface;

class GuideDismissListener implements DialogInterface.OnDismissListener {
	
	final GuideActivity this$0;

	GuideDismissListener(GuideActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

		this.this$0.selectPage(this.this$0.viewPager.getCurrentItem());
	}

}
