/*
 * Dialog callback that, on confirm, passes the stored URL and the activity to ActivityLauncher;
 * cancelling does nothing.
 */
package com.huawei.support.mobile.enterprise.module.external;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.DialogCallback;

class ConfirmCallback implements DialogCallback {

    final ExternalSystemActivity activity;

    /**
     * Holds the URL that showConfirmDialog was given, not display text.
     */
    final String message;

    ConfirmCallback(ExternalSystemActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void Canceled() {
    }

    @Override
    public void confirm() {
        ActivityLauncher.launch(activity, message);
    }
}
