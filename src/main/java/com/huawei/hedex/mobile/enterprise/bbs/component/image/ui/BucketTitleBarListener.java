/*
 * Handles title-bar taps on the gallery list screen: the left button closes the hosting activity,
 * the right button finishes with an empty path list, and any other view is ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

import java.util.ArrayList;

/**
 * TitleBar Listener class.
 */
class BucketTitleBarListener implements OnTitleBarActionListener {
    final PictureBucketFragment bucketFragment;

    BucketTitleBarListener(PictureBucketFragment bubbleFragment) {
        bucketFragment = bubbleFragment;
    }

    /**
     * CheckedChange.
     * 
     * @param button
     *            button
     */
    @Override
    public void onCheckedChange(CompoundButton button) {
    }

    @Override
    public void onClick(View v) {
        // Context is cast to Activity, so the bucket fragment's onCreate must have stored the
        // activity before any click arrives.
        if (v.getId() == CommonTitleBar.LEFT_BTN_ID) {
            ((Activity)bucketFragment.context).finish();
        } else if (v.getId() == CommonTitleBar.RIGHT_BTN_ID) {
            // Cancel chosen
            bucketFragment.returnResult(new ArrayList<String>());
        } else {
            // Do nothing
        }
    }
}
