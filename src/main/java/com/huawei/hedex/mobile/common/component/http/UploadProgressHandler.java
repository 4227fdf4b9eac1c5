package com.huawei.hedex.mobile.common.component.http;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadProgress;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;

/**
 * 
 * Upload progress handler
 */
final class UploadProgressHandler extends Handler {
    final ProgressDialog progressDialog;

    final ResultCallback callback;

    /*package*/UploadProgressHandler(ProgressDialog progressDialog, ResultCallback callback) {
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {

        HttpUploadProgress progress;

        switch (msg.what) {
            // upload start
            case 100:
                if (null != progressDialog) {
                    progress = (HttpUploadProgress) msg.obj;
                    progressDialog.setMax((int) progress.getTotal());
                    progressDialog.setMessage(progress.getName());
                    progressDialog.setProgress(progress.getProgress());
                }
                break;
            // upload progress
            case 300:
                if (null != progressDialog) {
                    progress = (HttpUploadProgress) msg.obj;
                    progressDialog.setProgress(progress.getProgress());
                }
                break;
            // upload finished
            case 200:

                HttpUploadResult result = (HttpUploadResult) msg.obj;
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                callback.onSuccess(result);
                break;
            // upload failed
            case 400:

                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                result = (HttpUploadResult) msg.obj;
                if (result != null) {
                    callback.onFail(result.getCode(), "upload fail", "failed");
                }
                else {
                    callback.onFail(0, "upload fail", "failed");
                }

                break;
            // upload cancelled
            case 500:
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                callback.onFail(1, "upload cancel", "failed");
                break;
            default:
                break;
        }
    }
}
