/*
 * Handles title-bar actions of the post screen: the left button closes it, and the right button
 * hides the soft keyboard and then submits the topic.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

class PostTitleBarListener implements OnTitleBarActionListener {
    final BBSPostActivity activity;

    PostTitleBarListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == CommonTitleBar.LEFT_BTN_ID) {
            activity.finish();
        } else if (viewId == CommonTitleBar.RIGHT_BTN_ID) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view a null token is passed instead of dereferencing null;
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus() != null ? activity.getCurrentFocus().getWindowToken() : null,
                    InputMethodManager.HIDE_NOT_ALWAYS);

            activity.submitTopic();
        }
    }

    @Override
    public void onCheckedChange(CompoundButton arg1) {
    }
}
