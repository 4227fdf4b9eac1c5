/*
 * Runs one HTTP request on an Android background thread and hands the outcome to a ResultCallback
 * on the UI thread. doInBackground passes the parameter array to doRequest, which checks the
 * network, builds a POST or GET request from the first parameter object, executes it and, on
 * status 200, turns the body stream into a typed response with the supplied converter.
 * onPostExecute forwards the result to deliverResult, which calls either onSuccess or onFail. The
 * contentValid field links the two phases, so deliverResult depends on doRequest having run first
 * on the same instance.
 */
package com.huawei.hedex.mobile.common.component.http.request;

import android.os.AsyncTask;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.converter.ResponseConverter;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class AsyncHttpTask<Result> extends AsyncTask<HttpRequestParams, Void, HttpResponse<Result>> {

    private static final String logTag = AsyncHttpTask.class.getSimpleName();

    private ResponseConverter<InputStream, HttpResponse<Result>> converter;

    private ResultCallback<Result> callback;

    /**
     * Written only by doRequest: set true when the server answers 200, then reset to false if
     * conversion yields no body; it starts false, so any other path leads deliverResult to report
     * failure.
     */
    private boolean contentValid;

    /**
     * construction method
     *
     * @param converter response converter
     * @param callback response deliver callback
     */
    public AsyncHttpTask(ResponseConverter<InputStream, HttpResponse<Result>> converter,
            ResultCallback<Result> callback) {
        this.callback = callback;
        this.converter = converter;
    }

    @Override
    protected HttpResponse<Result> doInBackground(HttpRequestParams... requestParam) {
        return doRequest(requestParam);
    }

    /**
     * http request
     *
     * @param params request param object
     */
    protected HttpResponse<Result> doRequest(HttpRequestParams[] params) {
        HttpResponse<Result> response = new HttpResponse<Result>();
        // A null or empty array returns status 4001 without touching the network; otherwise only
        // params[0] is used and any further entries are ignored.
        if (null == params || params.length < 1) {
            response.setStatusCode(4001);
            return response;
        }

        // The context comes from the HttpConfig singleton; with no network the task returns status
        // 100 without building a request.
        boolean netState = DeviceInfo2.isNetworkAvailable(HttpConfig.getInstance().getContext());
        if (!netState) {
            String message = "connect network error";
            response.setStatusCode(100);
            response.setDescription(message);
            Logger.debug(logTag,message);
            return response;
        }

        try {
            HttpRequest request;
            HttpRequestParams param = params[0];
            HttpMethod httpMethod = param.getMethod();
            // Any method other than POST, including null, falls back to a GET request.
            if (httpMethod == HttpMethod.POST) {
                request = new HttpPostRequest();
            } else {
                request = new HttpGetRequest();
            }
            
            request.setUrl(param.getUrl());
            request.setParams(param.getParams());

            HttpResponse<InputStream> httpResponse = request.execute();
            int statusCode = httpResponse.getStatusCode();
            long contentLength = httpResponse.getContentLength();
            
            if (HttpURLConnection.HTTP_OK == statusCode) {
                contentValid = true;
                InputStream body = httpResponse.getBody();

                // The converter receives the length before convert is called, so it can size its
                // reading of the stream.
                converter.setContentLength(contentLength);

                HttpResponse<Result> converted = converter.convert(body);
                // The converted response takes the real HTTP status, so deliverResult sees 200 on
                // this path.
                converted.setStatusCode(statusCode);
                
                // a converted response without body is replaced by the plain error response
                if (converted.getBody() == null) {
                    contentValid = false;
                    response.setStatusCode(5000);
                    response.setDescription("response error");
                } else {
                    response = converted;
                }
            } else {
                // Every non-200 HTTP status is reported as 5000 "response error" instead of the
                // server's code.
                response.setStatusCode(5000);
                response.setDescription("response error");
            }
        } catch (IllegalStateException e) {
            response.setStatusCode(5000);
            response.setDescription("Illegal state exception");
            Logger.logThrowable(logTag, e);
        } catch (HttpException e) {
            response.setStatusCode(e.getErrorCode());
            response.setDescription(e.getErrorMessage());
            Logger.logThrowable(logTag, e);
        }

        return response;
    }

    /**
     * deliver request result through callback
     *
     * @param response http response object
     */
    protected void deliverResult(HttpResponse<Result> response) {

        // A cancelled task reports 5000 "cancel request", and a null response reports 5000 "result
        // empty".
        if (this.isCancelled()) {
            callback.onFail(5000, "", "cancel request");
        } else if (null == response) {
            callback.onFail(5000, "", "result empty");
        } else {
            String message = response.getMessage();
            // An empty message or "0" counts as success; for example status 200, message "0" and
            // contentValid true call onSuccess, while message "3" calls onFail with the status,
            // "3" and the description.
            boolean success = StringUtils.isEmpty(message) || "0".equals(message);

            if (HttpURLConnection.HTTP_OK == response.getStatusCode() && success
                    && contentValid) {

                callback.onSuccess(response.getBody());
            } else {
                callback.onFail(response.getStatusCode(), response.getMessage(), response
                        .getDescription());
            }

            // The superclass hook is reached only on this non-cancelled, non-null path.
            super.onPostExecute(response);
        }
    }

    @Override
    protected void onPostExecute(HttpResponse<Result> result) {
        deliverResult(result);
    }
}
