/*
 * Logout listener for the web fragment. Both the start and finish callbacks are empty, so logout
 * progress has no effect on the fragment.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.module.login.LogoutListener;

class WebLogoutListener implements LogoutListener {
    final WebFragment fragment;

    WebLogoutListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onFinished(String s) {
    }
}
