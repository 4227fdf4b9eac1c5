/*
 * Handles the two options of the post screen's picture dialog, told apart by view id. Id 0 opens
 * the camera, and id 1 opens the image chooser for a result with request code 2. The dialog closes
 * in both cases, and any other id does nothing.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ui.ImageChooseActivity;

class PostImageOptionListener implements View.OnClickListener {
    final BBSPostActivity activity;

    PostImageOptionListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == 0) {
            // 从摄像头获取图片
            activity.openCamera();

            // 关闭弹出的对话框
            activity.cameraDialog.dismiss();
        } else if (id == 1) {
            // 选择图片
            Intent intent = new Intent(activity, ImageChooseActivity.class);
            // The limit of 9 matches the attachment cap enforced by the grid's item click
            // listener.
            intent.putExtra("COMPONENT_CHOOSE_MAX_PIC", 9);
            intent.putExtra("COMPONENT_CHOOSE_KEEP_HISTORY", activity.attachedPaths);
            intent.putExtra("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER", activity.newAttachPaths.size());
            // 启动图片选择activity，等待结果返回
            try {
                activity.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                Logger.logThrowable(BBSPostActivity.logTag, e);
            }

            // 关闭弹出的对话框
            activity.cameraDialog.dismiss();
        }
    }
}
