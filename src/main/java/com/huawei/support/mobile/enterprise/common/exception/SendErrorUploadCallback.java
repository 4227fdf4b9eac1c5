/*
 * Reports the outcome of an error-log upload back to SendErrorLog. The success path and onFail
 * each end in one onSendFinished call, with true or false, after a debug log line.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;
import com.huawei.hedex.mobile.common.utility.Logger;

class SendErrorUploadCallback implements ResultCallback {
    final SendErrorLog errorLog;

    SendErrorUploadCallback(SendErrorLog errorLog) {
        this.errorLog = errorLog;
    }

    public void handleResult(HttpUploadResult response)
    {
      Logger.debug(SendErrorLog.TAG, "[onSuccess]");
      this.errorLog.onSendFinished(true);
    }

    @Override
    public void onFail(int statusCode, String msg, String uploadResult)
    {
      Logger.debug(SendErrorLog.TAG, "[onFail] statusCode : " + statusCode + " , msg : " + uploadResult);
      this.errorLog.onSendFinished(false);
    }

    @Override
    public void onSuccess(Object response)
    {
    	// The upload layer must deliver an HttpUploadResult here, because the cast fails on any
    	// other type; handleResult never reads its content.
    	handleResult((HttpUploadResult) response);
    }

}
