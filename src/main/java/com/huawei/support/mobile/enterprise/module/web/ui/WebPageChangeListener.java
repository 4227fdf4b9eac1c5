/*
 * On a page change, hides the video fragment in the hosting HWSupportMainActivity and then calls
 * the page's HW.NativeJs.jumpToConfigPage with the string '1'.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.support.mobile.enterprise.common.utils.PageChangeListener;

class WebPageChangeListener implements PageChangeListener {
    final WebFragment fragment;

    WebPageChangeListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChange() {
        ((HWSupportMainActivity) this.fragment.context).hideorShowVideoFragment(false);
        this.fragment.webView.loadUrl("javascript:HW.NativeJs.jumpToConfigPage('" + 1 + "')");
    }
}
