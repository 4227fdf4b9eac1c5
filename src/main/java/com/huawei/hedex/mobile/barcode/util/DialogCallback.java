/*
 * Receives the outcome of a BarcodeDialog: the confirm button, or the cancel button or a dialog
 * cancel.
 */
package com.huawei.hedex.mobile.barcode.util;

public interface DialogCallback {
  void onConfirm();
  void onCancel();
}
