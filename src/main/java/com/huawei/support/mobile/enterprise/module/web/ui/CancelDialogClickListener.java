/*
 * Click listener that cancels the AlertDialog it was built with; the WebFragment it also stores is
 * never read by onClick.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final WebFragment this$0;

	final AlertDialog val$alertDialog;

	CancelDialogClickListener(WebFragment Webfrag, AlertDialog AlertDialog) {
		this.this$0 = Webfrag;
		this.val$alertDialog = AlertDialog;
	}

	@Override
	public void onClick(View v) {
		this.val$alertDialog.cancel();
	}

}
