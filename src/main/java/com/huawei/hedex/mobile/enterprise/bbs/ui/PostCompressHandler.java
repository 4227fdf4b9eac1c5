package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;

import java.util.ArrayList;

/**
 * Puts the compressed paths back at their original positions in selectedImages, then attaches the
 * whole list to the post.
 */
@SuppressLint("HandlerLeak")
class PostCompressHandler extends Handler {
    final BBSPostActivity activity;

    PostCompressHandler(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 7829367:
            // The compressed paths (message.obj) and compressIndexes run in parallel, element by
            // element; remove followed by add swaps in the new path without moving the others.
            ArrayList<?> compressedPaths = (ArrayList<?>) message.obj;
            for (int index = 0; index < compressedPaths.size(); index++) {
                int position = activity.compressIndexes.get(index);
                String compressedPath = (String) compressedPaths.get(index);
                activity.selectedImages.remove(position);
                activity.selectedImages.add(position, compressedPath);
                int size = activity.selectedImages.size();
                Logger.debug(BBSPostActivity.logTag, "[COMPRESS] size : " + size);
            }

            // the compressed images join the post's attachments
            activity.updateAttachments(activity.selectedImages);
            break;
        case 0: {
            ToastUtils.showError(activity, (String) message.obj);
        }
            break;
        // Code 4 shows the error and also closes the screen; code 0 only shows the error.
        case 4: {
            ToastUtils.showError(activity, (String) message.obj);
            activity.finish();
        }
            break;
        default:
            break;
        }
    }
}
