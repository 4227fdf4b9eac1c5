/*
 * Click listener that dismisses the popup it was built with; createSharePopup attaches it to the
 * popup's root view.
 */
package com.huawei.support.mobile.enterprise.module.share;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

    PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
    
}
