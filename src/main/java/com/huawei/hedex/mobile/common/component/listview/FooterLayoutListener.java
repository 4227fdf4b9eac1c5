/*
 * Once layout finishes, copies the footer content's height into the list's footerTriggerHeight and
 * then removes itself from the list's tree observer.
 */
package com.huawei.hedex.mobile.common.component.listview;

import android.view.ViewTreeObserver;

class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ListViewExt listView;

	FooterLayoutListener(ListViewExt listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.footerTriggerHeight = listView.footerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
