/*
 * Handles button clicks on the picture bucket screen: the back button closes the hosting activity,
 * and the submit button passes an empty list to the fragment's returnResult. Checked-state changes
 * are ignored, and fragment.context must be an Activity for the back button's cast to succeed.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedexmobile.image.choose.view.OnBtnClickListener;
import com.huawei.hedexmobile.image.choose.view.ResourceIdHolder;

import java.util.ArrayList;

class PictureBucketActionListener implements OnBtnClickListener {

    final PictureBucketFragment fragment;

    PictureBucketActionListener(PictureBucketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView) {

    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up on each click, so a view matching neither id does nothing.
        ResourceIdHolder ids = ResourceIdHolder.getInstance(fragment.context);
        if (v.getId() == ids.getBackBtnId()) {
            ((Activity) fragment.context).finish();
        } else if (v.getId() == ids.getSubmitBtnId()) {
            fragment.returnResult(new ArrayList<String>());
        }
    }
}
