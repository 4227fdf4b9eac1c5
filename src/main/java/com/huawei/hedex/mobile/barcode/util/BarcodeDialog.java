/*
 * Shows an alert dialog whose layout and views are looked up by resource name at run time, fills
 * in the message and button labels, and reports the user's choice to a DialogCallback. The confirm
 * button, the optional cancel button and cancelling the dialog each lead to one callback method.
 */
package com.huawei.hedex.mobile.barcode.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class BarcodeDialog {
	
	public static void showDialog(final Context context, String message, String confirmText, String cancelText,
            final DialogCallback callback, boolean hasCancelButton) {
	    AlertDialog dialog = new AlertDialog.Builder(context).create();
	    // show() comes before setContentView because AlertDialog builds its own content when first
	    // shown, and setting the window content afterwards replaces it.
	    dialog.show();
	    dialog.setCanceledOnTouchOutside(true);
	    Window window = dialog.getWindow();

	    /* 动态传递资源名称，获取对应的R文件中的ID */
	    int barcode_dialog = context.getResources().getIdentifier(
	    		"barcode_dialog", "layout", context.getPackageName());
	    int barcode_dialogtip = context.getResources().getIdentifier(
	    		"barcode_dialogtip", "layout", context.getPackageName());
		
	    if (!hasCancelButton) {
	      window.setContentView(barcode_dialogtip);
	      }
		else{
			window.setContentView(barcode_dialog);
		}
	    int sure_button = context.getResources().getIdentifier(
	    		"sure_button", "id", context.getPackageName());
	    int mes = context.getResources().getIdentifier(
	    		"mes", "id", context.getPackageName());
	    
	    Button confirmButton = (Button) window.findViewById(sure_button);
	    TextView mesView = (TextView) window.findViewById(mes);

	    // If either view is missing from the layout, the dialog stays shown without any click or
	    // cancel handlers.
	    if (mesView == null || confirmButton == null) {
	      return;
	    }

	    mesView.setText(message);
	    confirmButton.setText(confirmText);

	      if (hasCancelButton) {
		      int cancle_button = context.getResources().getIdentifier(
		    		  "cancle_button", "id", context.getPackageName());
		      Button cancelButton = (Button) window.findViewById(cancle_button);
		        if (cancelButton == null) {
		          return;
		        }
		      cancelButton.setText(cancelText);
		      cancelButton.setOnClickListener(new CancelClickListener(dialog, callback));
	      }
	    
	    confirmButton.setOnClickListener(new ConfirmClickListener(dialog, callback));
	    // dismiss() from the buttons does not fire this listener, so only the back key or an
	    // outside touch reaches onCancel here.
	    dialog.setOnCancelListener(new DismissOnCancelListener(callback));
	 }
	
}
