/*
 * Click listener that cancels the dialog it was built with, so the dialog goes through its cancel
 * path on a view click.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	
	 DialogCancelListener(AlertDialog dialog) {
		 this.dialog = dialog;
	}

	final AlertDialog dialog;

	@Override
	public void onClick(View v) {
	      this.dialog.cancel();
	    }
	}
