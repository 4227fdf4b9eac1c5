/*
 * Continues a topic submission once its attachment upload ends. On success it shows a progress
 * dialog, appends the uploaded attachments to the list given at construction, and hands topic,
 * category and attachments to the activity's controller. On failure it either launches the forum
 * manager's configured activity or shows an error toast chosen by code.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.ArrayList;

/**
 * 上传完成后的回调
 * 
 */
class UploadCallback implements ResultCallback {
    final BBSPostActivity activity;
    final ArrayList attachments;
    final BBSTopicDto topic;
    final BBSChildCategoryDto category;

    UploadCallback(BBSPostActivity activity, ArrayList attachments, BBSTopicDto topic, BBSChildCategoryDto category) {
        this.activity = activity;
        // The list is kept by reference and grows on success, so the caller's list also receives
        // the uploaded entries.
        this.attachments = attachments;
        this.topic = topic;
        this.category = category;
    }

    public void handleUploadResult(HttpUploadResult result) {
        // 上传照片成功之后，向服务器发送帖子内容
        activity.progressDialog = activity.showProgressDialog(false);
        // 上传成功后，将返回的附件列表加入到attachments
        attachments.addAll(result.getResult());
        activity.controller.postTopicData(topic, category, attachments, activity.progressDialog);
    }

    @Override
    public void onFail(int errorCode, String negativeCode, String message) {
        // Negative code "201" means the user is sent to the login screen with request code 0,
        // which resubmits the topic after a successful login; no toast is shown.
        if ("201".equals(negativeCode)) {
            BbsManager.getInstance().launch(activity, 0);
        } else {
            // The generic attachment-failure text is the default, and codes 701, 100, 601 and 5001
            // each replace it; for example, 5001 shows the connect-timeout text.
            String str = activity.getString(R.string.bbs_tips_topic_attachment_fail);
            if (errorCode == 701) {
                str = activity.getString(R.string.topic_attach_post_format_error);
            } else if (errorCode == 100) {
                str = activity.getString(R.string.unableCheck);
            } else if (errorCode == 601) {
                str = activity.getString(R.string.bbs_tips_topic_no_permission);
            } else if (errorCode == 5001) {
                str = activity.getString(R.string.bbs_tips_topic_connect_timeout);
            }
            ToastUtils.showError(activity, str);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an HttpUploadResult; any other type throws ClassCastException.
        handleUploadResult((HttpUploadResult) result);
    }
}
