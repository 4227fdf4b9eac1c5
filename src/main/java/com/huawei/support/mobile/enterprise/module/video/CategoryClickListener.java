/*
 * Handles a tap in the category popup: the tapped view's id becomes the category index for
 * filtering, then the popup is dismissed, which runs PopupDismissListener.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final VideoFragment fragment;

    CategoryClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectCategory(v.getId());
        fragment.popupWindow.dismiss();
    }
}
