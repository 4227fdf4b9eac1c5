/*
 * Handles title-bar taps on the picture grid: the right button finishes the activity with an empty
 * path list, the left button swaps the grid back out for the bucket list, and any other view is
 * ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;

import java.util.ArrayList;

/**
 * TitleBar Listener class.
 */
class GridTitleBarListener implements OnTitleBarActionListener {
    final ImageGridFragment gridFragment;

    GridTitleBarListener(ImageGridFragment fragment) {
        gridFragment = fragment;
    }

    /**
     * CheckedChange.
     * 
     * @param button
     *            CompoundButton
     */
    @Override
    public void onCheckedChange(CompoundButton button) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommonTitleBar.RIGHT_BTN_ID) {
            // Cancel chosen
            gridFragment.returnResult(new ArrayList<String>());
        } else if (v.getId() == CommonTitleBar.LEFT_BTN_ID) {
            // Needs bucketFragment set beforehand through setBucketFragment, as
            // ImageChooseActivity does. The transaction is not added to the back stack.
            gridFragment.getFragmentManager().beginTransaction()
                    .replace(R.id.contentframe, gridFragment.bucketFragment, "PictureBucketFragment")
                    .commit();
        } else {
            // Do nothing
        }
    }
}
