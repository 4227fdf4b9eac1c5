/*
 * Runnable that re-invokes the list's releaseHeader, posted to retry after a delay.
 */
package com.huawei.hedex.mobile.common.component.listview;

class HeaderReleaseTask implements Runnable {
	final ListViewExt listView;

	HeaderReleaseTask(ListViewExt listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.releaseHeader();
	}
}
