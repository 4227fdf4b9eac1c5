/*
 * Runnable that scrolls the header back from the height stored in headerSavedHeight.
 */
package com.huawei.hedex.mobile.common.component.listview;

class ScrollBackTask implements Runnable {
	final ListViewExt listView;

	ScrollBackTask(ListViewExt listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.scrollBack(listView.headerSavedHeight);
	}
}
