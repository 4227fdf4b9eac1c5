/*
 * Closes the dialog and then tells the callback the user cancelled; BarcodeDialog attaches it to
 * the cancel button, so the callback must not be null.
 */
package com.huawei.hedex.mobile.barcode.util;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	  private final AlertDialog dialog;
	  private final DialogCallback callback;

	  CancelClickListener(AlertDialog dialog,DialogCallback callback) {
	    this.dialog = dialog;
	    this.callback = callback;
	  }

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	    callback.onCancel();
	}

}
