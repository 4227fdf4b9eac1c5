/*
 * Sends GET or POST requests through AsyncHttpTask with MobileResponseConverter and passes results
 * to the caller's callback. When a request fails with error code "201", login runs an online login
 * through LoginManager and, if it succeeds, sends the same parameters again. The retry goes
 * straight to the caller's callback, so a second "201" reaches the caller without another login.
 * Any other failure, and every success, is passed through unchanged.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.app.Activity;
import android.content.Context;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.converter.MobileResponseConverter;
import com.huawei.hedex.mobile.common.component.http.request.AsyncHttpTask;
import com.huawei.hedex.mobile.common.component.http.request.HttpMethod;
import com.huawei.hedex.mobile.common.component.http.request.HttpRequestParams;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginListener;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * <数据请求帮助类，返回201时先登录再重发请求>
 */
public class RequestDataHelper {

    public static void get(final Context context, final String url, Map<String, Object> params, final ResultCallback<JSONObject> callback) {
        HttpRequestParams reqParams = new HttpRequestParams();
        reqParams.setMethod(HttpMethod.GET);
        reqParams.setParams(params);
        reqParams.setUrl(url);

        // The final copy lets the anonymous callback capture these parameters so login can resend
        // the same request.
        final HttpRequestParams requestParams=reqParams;
        AsyncHttpTask<JSONObject> task = new AsyncHttpTask<JSONObject>(new MobileResponseConverter(), new ResultCallback<JSONObject>() {

            @Override
            public void onFail(int statuCode, String errorCode, String errorString) {
                // Compares the error code string from the converter, not the HTTP status.
                if ("201".equals(errorCode)) {
                    login(context,requestParams, callback);
                } else {
                    callback.onFail(statuCode, errorCode, errorString);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result);
            }
        });
        task.execute(requestParams);

    }

    /**
     * On login success, resends the original parameters with the caller's callback. On login
     * failure, reports status 201 to the caller, with the login error code as text, and then
     * launches BbsManager.
     */
    static void login(final Context context,final HttpRequestParams reqParams,final ResultCallback<JSONObject> callback ) {
        LoginListener listener = new SuperLoginListener(context) {
            @Override
            public void onStart(String userId, LocalUserInfo info) {
            }

            @Override
            public boolean onFailed(int errorCode, String errorString, LocalUserInfo info) {
                super.onFailed(errorCode, errorString, info);
                callback.onFail(201,errorCode+"",errorString);
                // Casts the context to Activity, so callers must pass an Activity or this throws
                // ClassCastException.
                BbsManager.getInstance().launch((Activity) context, 0);
                return false;
            }

            @Override
            public boolean onSuccessed(LocalUserInfo userInfo) {
                super.onSuccessed(userInfo);
                AsyncHttpTask<JSONObject> task = new AsyncHttpTask<JSONObject>(new MobileResponseConverter(), callback);
                task.execute(reqParams);
                return false;
            }
        };
        // If onlineLogin returns false, onFailed is called directly with code 0 and null info, so
        // the caller still gets onFail.
        if(!LoginManager.getInstanse(context).onlineLogin(listener)) {
            listener.onFailed(0,"",null);
        }
    }

    /**
     * Same flow as get, using POST; changes to the 201 retry handling need to be made in both
     * methods.
     */
    public static void post(final Context context, final String url, Map<String, Object> params, final ResultCallback<JSONObject> callback) {
        HttpRequestParams reqParams = new HttpRequestParams();
        reqParams.setMethod(HttpMethod.POST);
        reqParams.setParams(params);
        reqParams.setUrl(url);
        final HttpRequestParams requestParams=reqParams;

        AsyncHttpTask<JSONObject> task = new AsyncHttpTask<JSONObject>(new MobileResponseConverter(), new ResultCallback<JSONObject>() {

            @Override
            public void onFail(int statuCode, String errorCode, String errorString) {
                if ("201".equals(errorCode)) {
                    login(context, requestParams, callback);
                } else {
                    callback.onFail(statuCode, errorCode, errorString);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result);
            }
        });
        task.execute(requestParams);

    }
}
