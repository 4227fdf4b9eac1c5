/*
 * Handles the reply to the web version check and turns a successful JSON reply into a
 * JSUpdateEntity. The package is then downloaded at once, on the same thread that delivers
 * onFinished, and the callback learns whether the download worked. The file check code travels
 * through the static WebUpdateChecker.fileCheckCode. parseResponse writes it before
 * downloadPackage runs, and onFinished reads it afterwards, so that order must be kept.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;

import org.json.JSONObject;

import java.net.HttpURLConnection;

final class UpdateResponseListener implements HttpRequestListener {
    final UpdateCallback2 callback;

    UpdateResponseListener(UpdateCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(HttpRequest arg0) {

    }

    @Override
    public void onFinished(HttpResult result) {
        // Only an HTTP 200 reply with a non-empty body goes on; a null result, any other status or
        // an empty body ends here with no callback at all.
        if (result != null && !TextUtils.isEmpty(result.getBodyAsString())
                && result.getResultCode() == HttpURLConnection.HTTP_OK) {
            String jsonString = result.getBodyAsString();

            JSUpdateEntity updateItem = parseResponse(jsonString);
            // A null item means the reply had an errorcode other than 0 or no body object, so
            // neither callback runs.
            if (updateItem != null) {
                // downloadPackage blocks until the whole file is written or an error occurs; false
                // sends the entity to onUpdateAvailable instead of onDownloadComplete.
                boolean downloadSuccess = WebUpdateChecker.downloadPackage(updateItem, callback);
                if (downloadSuccess) {
                    callback.onDownloadComplete(updateItem, WebUpdateChecker.fileCheckCode);
                } else {
                    callback.onUpdateAvailable(updateItem);
                }
            }
        }
    }

    @Override
    public void onProgress(HttpRequest arg0, int arg1, byte[] arg2) {

    }

    @Override
    public void onError(int arg0, String arg1, Throwable arg2) {

    }

    private JSUpdateEntity parseResponse(String result_text) {
        // expected response:
        // {"head":{"errorcode":"0","msg":""},"body":{"nativeVersion":"","fromWebVersion":"","downloadUrl":"","toWebVersion":"","fileCheckCode":""}}
        JSUpdateEntity result = null;
        JSUpdateEntity item = new JSUpdateEntity();
        JSONObject reponse = JsonUtils.parseObject(result_text);
        JSONObject head = JsonUtils.getJSONObject(reponse, "head");
        String errorcode = JsonUtils.getString(head, "errorcode");
        String msg = JsonUtils.getString(head, "msg");

        // check response
        if ("0".equalsIgnoreCase(errorcode)) {
            JSONObject body = JsonUtils.getJSONObject(reponse, "body");
            if (body != null) {
                String nativeVersion = body.optString("nativeVersion");
                String fromWebVersion = body.optString("fromWebVersion");
                String downloadUrl = body.optString("downloadUrl");
                String toWebVersion = body.optString("toWebVersion");

                item.setNativeVer(nativeVersion);
                item.setPath(downloadUrl);
                item.setState(1);
                item.setTargetWebVer(toWebVersion);
                item.setWebVer(fromWebVersion);

                // Kept in a static field rather than in the entity, so each parsed reply
                // overwrites the previous code; optString gives an empty string when the key is
                // absent.
                WebUpdateChecker.fileCheckCode = body.optString("fileCheckCode");
                result = item;
            }
        }
        return result;
    }

}
