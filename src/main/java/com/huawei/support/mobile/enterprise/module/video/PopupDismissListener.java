/*
 * Runs when the category popup closes: it unchecks the title bar's center toggle and drops the
 * fragment's popup reference, so the next opening builds a new one.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VideoFragment fragment;

    PopupDismissListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleBar.setCenterCBChecked(false);
        fragment.popupWindow = null;
    }
}
