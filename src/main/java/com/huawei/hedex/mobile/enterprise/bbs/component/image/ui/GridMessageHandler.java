/*
 * Handler bound to an ImageGridFragment that turns message codes into UI reactions: code 0 shows
 * the choose_max_image_tip text, code 1 shows maxsize_image_tip, code 18 refreshes the grid
 * adapter, and every other code is dropped.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

/**
 * Grid handler.
 */
class GridMessageHandler extends Handler {
    final ImageGridFragment gridFragment;
    
    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * creates it.
     */
    GridMessageHandler(ImageGridFragment fragment) {
        gridFragment = fragment;
    }
    
    /**
     * handleMassage.
     * 
     * @param msg
     *            msg
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // String.format fills the tip's placeholder with maxPicNumber, for example 9 by
            // default. getResources needs the fragment to be attached when the message is handled.
            String failed = String.format(gridFragment.getResources().getString(
                    R.string.choose_max_image_tip),
                    gridFragment.maxPicNumber);
            ToastUtils.showToast(gridFragment.context, failed);
            break;
        case 1:
            String che = gridFragment.getResources().getString(R.string.maxsize_image_tip);
            ToastUtils.showToast(gridFragment.context, che);
            break;
        case 18:
            gridFragment.adapter.notifyDataSetChanged();
            break;
        default:
        }
    }
}
