/*
 * Handles title bar taps: the left button steps back in the WebView and the right one closes the
 * activity.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class TitleBarListener implements OnTitleBarActionListener {

    final ExternalSystemActivity activity;

    TitleBarListener(ExternalSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChange(CompoundButton checkedBtn) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == CommonTitleBar.LEFT_BTN_ID) {
            // Unlike onBackPressed, this goes back without checking whether the home page is
            // showing.
            activity.webView.goBack();
        } else if (view.getId() == CommonTitleBar.RIGHT_BTN_ID) {
            activity.finish();
        }
    }
}
