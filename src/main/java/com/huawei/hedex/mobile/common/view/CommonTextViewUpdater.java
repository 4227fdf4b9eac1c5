/*
 * Wraps a CommonTextView in a Runnable whose run calls that view's refresh method.
 */
package com.huawei.hedex.mobile.common.view;

class CommonTextViewUpdater implements Runnable {

	final CommonTextView textView;
	
	CommonTextViewUpdater(CommonTextView textView) {
		this.textView = textView;
	}
	
	@Override
	public void run() {
		textView.refresh();
	}
	
}
