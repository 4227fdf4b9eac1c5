/*
 * Reports a cancelled dialog, from the back key or an outside touch, as onCancel; the dialog
 * closes by itself, so this only forwards to the callback.
 */
package com.huawei.hedex.mobile.barcode.util;

import android.content.DialogInterface;

final class DismissOnCancelListener  implements DialogInterface.OnCancelListener {

	  private final DialogCallback callback;

	  DismissOnCancelListener(DialogCallback callback) {
	    this.callback = callback;
	  }

	public void onCancel(DialogInterface dialog) {
	      callback.onCancel();
	}

}
