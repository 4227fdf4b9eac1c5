/*
 * Fetches a user's profile from the "get_userinfo" URL and reports the outcome as Handler
 * messages. getUserInfo sends an asynchronous GET through HttpUtils. getUserInfoByUserId first
 * sends message 100, then waits for the reply in the calling thread through HttpClientComponent,
 * adding CA_RESID and CA_PWD headers. Both routes hand the body text to parseUserInfo, which
 * checks head.errorcode before reading the body. The body becomes a BBSUserInfo sent as message
 * 1011. Failures are sent as message 102, with or without a detail bundle.
 */
package com.huawei.hedex.mobile.enterprise.bbs.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.config.BbsConstants;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoController {
    /**
     * A success code compared ignoring case against head.errorcode.
     */
    private static final String ERRORCODE_SUCCESSED = "0";
    private static final String KEY_BODY = "body";
    private static final String KEY_ERRORCODE = "errorcode";
    private static final String KEY_HEAD = "head";
    private static final String KEY_MSG = "msg";
    private static final String KEY_USERID = "userid";
    private static final String TAG = UserInfoController.class.getSimpleName();
    private Handler handler;
    private Context mContext;

    public UserInfoController(Handler handler, Context mContext) {
        super();
        this.handler = handler;
        this.mContext = mContext;
    }

    /**
     * The detail bundle carries keys "statueCode", "errorCode" and "msg"; a receiver can tell this
     * failure from the bare 102 messages by the presence of data.
     */
    private void getUserInfoFailed(int statueCode, String errorCode, String msg) {
        Bundle data = new Bundle();
        data.putInt("statueCode", statueCode);
        data.putString("errorCode", errorCode);
        data.putString("msg", msg);
        sendMessage(102, data);// 用户信息获取回调
    }

    /**
     * @param userInfo 用户信息
     */
    private void getUserInfoSuccessed(BBSUserInfo userInfo) {
        Bundle data = new Bundle();
        data.putSerializable("BBSUserInfo", userInfo);
        sendMessage(102 + 909, data);// 用户信息获取回调
    }

    /**
     * 解析用户信息
     */
    final void parseUserInfo(String message) {
        // Only JsonParseException is caught here. In that case the error is logged and no message
        // is sent, so the handler is not told anything.
        try {
            JSONObject obj = JsonUtils.parseObject(message);
            JSONObject head = JsonUtils.getJSONObject(obj, KEY_HEAD);
            String errorCode = JsonUtils.getString(head, KEY_ERRORCODE);
            String msg = JsonUtils.getString(head, KEY_MSG);
            // Success requires head.errorcode to equal "0"; a missing head or code falls to the
            // failure branch.
            if (ERRORCODE_SUCCESSED.equalsIgnoreCase(errorCode)) {
                JSONObject body = JsonUtils.getJSONObject(obj, KEY_BODY);
                if (null == body) {// 用户信息body为空
                    sendMessage(102, null);
                } else {
                    BBSUserInfo info = JsonUtil.fromJson(body, BBSUserInfo.class);
                    if (null != info) {
                        // Blank display fields fall back to the phone number; for example, a body
                        // of {"phone":"123","nickname":""} ends up with nickname "123", and with
                        // userAccount "123" as well if that is also blank.
                        if (TextUtils.isEmpty(info.getNickname())) {
                            info.setNickname(info.getPhone());
                        }
                        if (TextUtils.isEmpty(info.getUserAccount())) {
                            info.setUserAccount(info.getPhone());
                        }
                        getUserInfoSuccessed(info);
                    } else {
                        sendMessage(102, null);
                    }
                }
            } else {
                // Any server-side error code is reported with status 5000 together with the
                // server's own code and message.
                getUserInfoFailed(5000, errorCode, msg);
            }

        } catch (JsonParseException e) {// 解析body，map对象异常
            // Nothing is sent to the handler on this path.
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * When offline, the failure goes out synchronously with status 100 and code "100", and no
     * request is made.
     */
    public void getUserInfo(String userId) {
        Logger.debug(TAG, "[getUserInfo]");
        if (!DeviceInfo2.isNetworkAvailable(mContext)) {
            // 网络不可用，无法获取用户信息
            getUserInfoFailed(100, "100", "network error");
        } else {
            // 获取用户信息
            String url = ServerConfig.getUrlByKey("get_userinfo");
            HashMap<String, Object> params = new HashMap<String, Object>();
            // An empty or null userId sends the request with no "userid" parameter.
            if (!TextUtils.isEmpty(userId)) {
                params.put(KEY_USERID, userId);
            }

            // 获取用户信息
            HttpUtils.get(url, params, new HttpRequestListener() {
                @Override
                public void onError(int errorcode, String msg, Throwable e) {
                    parseUserInfo(""); // 解析用户信息错误
                }

                @Override
                public void onFinished(HttpResult result) {
                    // A null result is treated as an empty body, so parseUserInfo always receives
                    // a string.
                    String str = "";
                    if (result != null) {
                        str = result.getBodyAsString();
                    }
                    parseUserInfo(str);
                }

                @Override
                public void onProgress(HttpRequest request, int readed, byte[] content) {
                }

                @Override
                public void onStart(HttpRequest request) {
                }
            });
        }
    }

    /**
     * Runs the request synchronously. Message 100 is posted before the wait so the handler's
     * thread learns the request has begun.
     */
    public void getUserInfoByUserId(String userId) {
        Logger.debug(TAG, "[getUserInfoByUserId]");
        if (!DeviceInfo2.isNetworkAvailable(mContext)) {
            // 网络不可用，无法获取用户信息
            getUserInfoFailed(100, "100", "network error");
        } else {
            // 获取用户信息
            String url = ServerConfig.getUrlByKey("get_userinfo");
            HttpRequest request = new HttpRequest(url);
            if (!TextUtils.isEmpty(userId)) {
                request.addParam(KEY_USERID, userId);
            }

            sendMessage(100, null);// 通知主线程发送请求
            // url is reread from the request after addParam, so the GET uses the address
            // HttpRequest builds from it.
            url = request.getUrl();

            HttpClientComponent httpComponant = new HttpClientComponent();
            try {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The resource flag is turned into a string by concatenation; CA_PWD is the result
                // of LoginManager.aesDecrypt on a fixed constant.
                headers.put("CA_RESID", BbsConstants.supportRawRes + "");
                String p12pwd = LoginManager.aesDecrypt("6DBACDD7BA735DDC7696C07AEC3F73E5");
                headers.put("CA_PWD", p12pwd);

                // Blocks until the body text is returned, then parses it on this same thread.
                String str = httpComponant.get(url, headers, mContext);
                parseUserInfo(str);// 解析用户信息
            } catch (Exception e) {
                // HttpClientComponent.get declares no checked exception; it passes its
                // IOException on as it is.
                Logger.logThrowable(TAG, e);
                // Any exception, from decrypting, the request, or parsing that isn't a
                // JsonParseException, ends here as a bare 102 without a detail bundle.
                sendMessage(102, null);// 用户信息获取失败回调
            }
        }
    }

    /**
     * The requestKey becomes msg.what, and the bundle is attached only when non-null.
     */
    protected void sendMessage(int requestKey, Bundle data) {
        Message msg = handler.obtainMessage(requestKey);
        if (null != data) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

}
