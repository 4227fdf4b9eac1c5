/*
 * Share-sheet listener. When the user picks a target, it asks the fragment to share the entity
 * there, dismisses the share popup whatever the result, and returns the fragment's result. Finish
 * events do nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.pm.ResolveInfo;

import com.huawei.support.mobile.enterprise.module.share.ShareEntity;
import com.huawei.support.mobile.enterprise.module.share.ShareStartListener;

class ShareSelectionListener implements ShareStartListener {
    final WebFragment fragment;

    ShareSelectionListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onStart(ShareEntity shareEntity, ResolveInfo resolveInfo) {
        boolean isOpen = this.fragment.shareToTarget(shareEntity, resolveInfo);
        this.fragment.sharePopup.dismiss();
        return isOpen;
    }

    public void onFinished(ShareEntity shareEntity, ResolveInfo resolveInfo) {
    }
}
