/*
 * Opens the post screen's category popup when the view it is set on is clicked; the click does not
 * submit anything itself.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

class PostSubmitClickListener implements View.OnClickListener {
    final BBSPostActivity activity;

    PostSubmitClickListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.showClassPopup();
    }
}
