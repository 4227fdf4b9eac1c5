/*
 * Handles footer taps: unless the footer is in state 3, sets it to state 2, then asks any refresh
 * listener for a footer refresh and marks footerRefreshing.
 */
package com.huawei.hedex.mobile.common.component.listview;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final ListViewExt listView;

	FooterClickListener(ListViewExt listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (listView.footerView.getCurrentState() != 3) {
			listView.footerView.setFooterState(2);
			if (listView.refreshListener != null) {
				listView.refreshListener.refreshFooter();
				listView.footerRefreshing = true;
			}
		}

	}
}
