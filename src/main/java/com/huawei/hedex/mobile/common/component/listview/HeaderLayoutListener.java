/*
 * After layout, adds the heights of the header's banner and type views, when present, to the
 * list's headerBaseHeight, then sets headerTriggerHeight to the header content height plus that
 * base.
 */
package com.huawei.hedex.mobile.common.component.listview;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final com.huawei.hedex.mobile.common.component.listview.ListViewExt listView;

	HeaderLayoutListener(com.huawei.hedex.mobile.common.component.listview.ListViewExt listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {

		if (listView.headerView.getmBanner() != null) {
			listView.headerBaseHeight += listView.headerView.getmBanner().getHeight();
		}
		if (listView.headerView.getmType() != null) {
			listView.headerBaseHeight += listView.headerView.getmType().getHeight();
		}

		// Example: content 120, banner 60 and no type view give a trigger height of 180.
		listView.headerTriggerHeight = listView.headerContent.getHeight() + listView.headerBaseHeight;
		// Remove listener
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
