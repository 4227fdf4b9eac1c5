/*
 * Parses the stream with JsonResponeseConverter, then copies the "head" fields and the "body"
 * object into an HttpResponse. An HttpException from parsing is thrown before the try block, so it
 * reaches the caller. JSON shape errors are logged and return whatever was filled in up to that
 * point.
 */
package com.huawei.hedex.mobile.common.component.http.converter;

import com.huawei.hedex.mobile.common.component.http.request.HttpResponse;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits a response shaped as head and body into an HttpResponse: head errorcode goes to message,
 * head msg to description.
 */
public class MobileResponseConverter implements ResponseConverter<InputStream, HttpResponse<JSONObject>> {
    private static final String TAG = MobileResponseConverter.class.getSimpleName();
    private static final String HEAD_KEY = "head";
    private static final String HEAD_ERROR_CODE_KEY = "errorcode";
    private static final String HEAD_MSG_KEY = "msg";
    private static final String BODY_KEY = "body";

    @Override
    public void setContentLength(long contentLength){}

    @Override
    public HttpResponse<JSONObject> convert(InputStream body) {
        HttpResponse<JSONObject> result = new HttpResponse<JSONObject>();
        JSONObject jsonRet = new JsonResponeseConverter().convert(body);
        try {

            JSONObject headJsonResult = null;
            if (jsonRet != null) {
                // getJSONObject throws JSONException when "head" is missing or is not an object,
                // so the null check below catches only a null parse result.
                headJsonResult = jsonRet.getJSONObject(HEAD_KEY);
            }
            if (headJsonResult == null) {
                Logger.debug(TAG, "----------------headJsonResult is wrong!---------------");
                return result;
            }
            if (headJsonResult.has(HEAD_ERROR_CODE_KEY)) {
                result.setMessage(headJsonResult.getString(HEAD_ERROR_CODE_KEY));
            }
            if (headJsonResult.has(HEAD_MSG_KEY)) {
                result.setDescription(headJsonResult.getString(HEAD_MSG_KEY));
            }
            // Example: {"head":{"errorcode":"0","msg":"ok"},"body":{"x":1}} gives message "0",
            // description "ok" and body {"x":1}. A "body" that is not an object throws, but
            // message and description are already set by then.
            if (jsonRet.has(BODY_KEY)) {
                result.setBody(jsonRet.getJSONObject(BODY_KEY));
            }
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
        return result;
    }

}
