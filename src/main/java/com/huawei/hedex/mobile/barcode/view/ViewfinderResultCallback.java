/*
 * Adapts ZXing's ResultPointCallback to a ViewfinderView: each possible result point the decoder
 * reports is passed on to the viewfinder as it is found.
 */
package com.huawei.hedex.mobile.barcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback{
	
	  private final ViewfinderView viewfinder;

	  public ViewfinderResultCallback(ViewfinderView viewfinder) {
	    this.viewfinder = viewfinder;
	  }

	  public final void foundPossibleResultPoint(ResultPoint point) {
	    viewfinder.addPossibleResultPoint(point);
	  }
}
