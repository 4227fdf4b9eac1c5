/*
 * Static entry points that start background HTTP work and report back through a ResultCallback.
 * post wraps its arguments in HttpRequestParams and runs an AsyncHttpTask whose
 * MobileResponseConverter yields a JSONObject. upload runs an HttpUploadTask whose progress
 * messages drive an optional ProgressDialog through UploadProgressHandler.
 */
package com.huawei.hedex.mobile.common.component.http;

import android.app.ProgressDialog;

import com.huawei.hedex.mobile.common.component.http.request.AsyncHttpTask;
import com.huawei.hedex.mobile.common.component.http.request.HttpMethod;
import com.huawei.hedex.mobile.common.component.http.request.HttpRequestParams;
import com.huawei.hedex.mobile.common.component.http.converter.MobileResponseConverter;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadParam;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * Http Requester
 */
public class HttpRequester {

    /**
     * The returned task is already running. progressDialog may be null, but callback must not be,
     * since the handler calls it when the upload ends.
     */
    public static HttpUploadTask upload(ArrayList<HttpUploadParam> httpUploadParams,
            ResultCallback<HttpUploadResult> callback, ProgressDialog progressDialog) {
        HttpUploadTask task = new HttpUploadTask(httpUploadParams,
                new UploadProgressHandler(progressDialog, callback));
        task.execute();
        return task;
    }

    public static void post(String url, Map<String, Object> params, ResultCallback<JSONObject> callback) {

        request(url, params, callback, HttpMethod.POST);
    }

    private static void request(String url, Map<String, Object> params,
            ResultCallback<JSONObject> callback, HttpMethod method) {
        HttpRequestParams rParam = new HttpRequestParams();
        rParam.setMethod(method);
        rParam.setParams(params);
        rParam.setUrl(url);
        // A new task and converter are built for every request; nothing is shared between calls.
        new AsyncHttpTask<JSONObject>(new MobileResponseConverter(), callback)
                .execute(rParam);
    }
}
