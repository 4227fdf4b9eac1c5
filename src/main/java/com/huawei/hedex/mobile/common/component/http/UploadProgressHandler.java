/*
 * Turns HttpUploadTask status messages into ProgressDialog updates and a final ResultCallback
 * call. Start and progress messages carry an HttpUploadProgress and only change the dialog.
 * Success, failure and cancel close the dialog and then call the callback. The dialog is optional,
 * but the callback is required.
 */
package com.huawei.hedex.mobile.common.component.http;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadProgress;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadTask;

/**
 * 
 * Upload progress handler
 */
final class UploadProgressHandler extends Handler {
    final ProgressDialog progressDialog;

    /**
     * Raw type, so onSuccess takes the HttpUploadResult without a compile-time check against the
     * callback's declared result type.
     */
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
            case HttpUploadTask.UPLOAD_START:
                if (null != progressDialog) {
                    progress = (HttpUploadProgress) msg.obj;
                    // A start message resets the dialog's maximum, label and current progress for
                    // the item it names.
                    progressDialog.setMax((int) progress.getTotal());
                    progressDialog.setMessage(progress.getName());
                    progressDialog.setProgress(progress.getProgress());
                }
                break;
            // upload progress
            case HttpUploadTask.UPLOAD_PROGRESS:
                if (null != progressDialog) {
                    progress = (HttpUploadProgress) msg.obj;
                    progressDialog.setProgress(progress.getProgress());
                }
                break;
            // upload finished
            case HttpUploadTask.UPLOAD_SUCCESS:

                // The result is passed to onSuccess as it comes, even if it is null.
                HttpUploadResult result = (HttpUploadResult) msg.obj;
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                callback.onSuccess(result);
                break;
            // upload failed
            case HttpUploadTask.UPLOAD_FAILURE:

                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                // A failure message may carry no result; in that case code 0 is reported.
                result = (HttpUploadResult) msg.obj;
                if (result != null) {
                    callback.onFail(result.getCode(), "upload fail", "failed");
                }
                else {
                    callback.onFail(0, "upload fail", "failed");
                }

                break;
            // upload cancelled
            case HttpUploadTask.UPLOAD_CANCEL:
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                // Cancellation is reported through onFail with code 1 and the message "upload
                // cancel".
                callback.onFail(1, "upload cancel", "failed");
                break;
            // Unknown message codes are ignored.
            default:
                break;
        }
    }
}
