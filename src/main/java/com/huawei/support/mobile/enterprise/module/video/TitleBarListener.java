/*
 * Drives the category popup from the title bar: the center toggle's checked state shows or hides
 * it, and a plain click toggles it.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class TitleBarListener implements OnTitleBarActionListener {
    final VideoFragment fragment;

    TitleBarListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChange(CompoundButton buttonView) {
        if (buttonView.isChecked()) {
            // A fresh popup is built on each check, so the isShowing test applies to that new
            // window.
            fragment.showCategoryPopup();
            if (fragment.popupWindow != null && !fragment.popupWindow.isShowing())
                fragment.popupWindow.showAsDropDown(fragment.titleBar);
        } else {
            if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
                fragment.popupWindow.dismiss();
        }
    }
    
    @Override
    public void onClick(View v) {
        // Dismissing also runs PopupDismissListener; on the else path showCategoryPopup assigns
        // popupWindow before it is shown.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
        } else {
            fragment.showCategoryPopup();
            fragment.popupWindow.showAsDropDown(fragment.titleBar);
        }
    }
}
