/*
 * A handler given to the grid adapter. It turns message codes into a toast about the picture
 * limit, a toast about image size, or a grid refresh.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.module.R;

class GridMessageHandler extends Handler {

	final ImageGridFragment gridFragment;
	
	GridMessageHandler(ImageGridFragment thisFragment){
		gridFragment = thisFragment;
		
	}
	
	@Override
    public void handleMessage(Message msg) {

        String temp;
        switch (msg.what) {
            case (0):
                // The tip is a format pattern filled with maxCount when the message arrives, so it
                // shows the limit passed to setMaxCount.
                temp = String.format(gridFragment.getResources().getString(R.string.choose_max_image_tip), gridFragment.maxCount);
                ToastUtils.showToast(gridFragment.context, temp);
                break;
            case (1):
                temp = gridFragment.getResources().getString(R.string.maxsize_image_tip);
                ToastUtils.showToast(gridFragment.context, temp);
                break;
            case (18):
                gridFragment.adapter.notifyDataSetChanged();
                break;
            // Any other code is ignored.
            default:
                break;
        }

    }
}
