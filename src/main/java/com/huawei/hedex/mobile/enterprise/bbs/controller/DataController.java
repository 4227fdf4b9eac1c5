/*
 * Fetches forum content (the root category, the categories under a tag, and topic lists), each
 * from a URL looked up in ServerConfig by key. All three public getters check their arguments and
 * then go through requestContent. That method checks connectivity and issues a GET through
 * HttpUtils. A 200 reply is parsed into a fresh ContentEntity, which is handed to the
 * ContentCallback. Every other outcome reaches the callback's onFailed. cancelRequestTopics
 * cancels by the same topic-list URL.
 */
package com.huawei.hedex.mobile.enterprise.bbs.controller;

import android.content.Context;
import android.os.Handler;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BaseEntity;
import com.huawei.hedex.mobile.enterprise.bbs.entity.ContentEntity;
import com.huawei.hedex.mobile.enterprise.bbs.ui.ContentCallback;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class DataController {

    /**
     * Used both when the device is offline and when the server answers with any status other than
     * 200, so callers cannot tell those two cases apart from the code alone.
     */
    public static final int ERRORCODE_NETWORK_ERROR = 1;
    public static final String KEY_BODY = "body";
    public static final String KEY_CATEGORYS = "categorys";
    public static final String KEY_DIST = "dist";
    public static final String KEY_HEAD = "head";
    public static final String KEY_LAST_UPDATETIME = "lastUpdateTime";
    public static final String KEY_SIZE = "size";
    public static final String KEY_TCLASH = "tclass";
    public static final String KEY_TCLASH_1 = "tclass1";
    public static final String KEY_TCLASH_2 = "tclass2";
    public static final String KEY_TOPICLIST = "topicList";
    public static final String MESSAGE_NETWORK_ERROR = "network error";
    static final String TAG = DataController.class.getSimpleName();
    private static final String KEY_TAGID = "tagId";
    private Handler handler;
    private ExecutorService executorService;

    /**
     * The context argument is not stored; only the handler and the executor from TaskExecutor are
     * kept.
     */
    public DataController(Context context, Handler handler) {
        this.handler = handler;
        executorService = TaskExecutor.getExecutor();
    }

    private static void appendCommonParams(HashMap<String, Object> params) {

    }

    /**
     * Cancelling is keyed on the URL from "bbs_gettopiclist", the same key getTopicList uses, so
     * it targets topic-list requests; the boolean is whatever HttpUtils.cancel returns.
     */
    public static boolean cancelRequestTopics() {
        String url = ServerConfig.getUrlByKey("bbs_gettopiclist");
        return HttpUtils.cancel(url);
    }

    /**
     * Returns false without calling the callback when context or callback is null; the request
     * carries an empty parameter map.
     */
    public static boolean getRootCategory(Context context, final ContentCallback callback) {
        boolean ret = false;
        if (context != null && callback != null) {
            String url = ServerConfig.getUrlByKey("bbs_getrootcategory");
            HashMap<String, Object> params = new HashMap<String, Object>();
            ret = requestContent(context, url, params, new ContentEntity(), callback);
        }
        return ret;
    }

    /**
     * The tag id is sent as an int under the "tagId" parameter.
     */
    public static boolean getTopicCategory(Context context, int tagId, final ContentCallback callback) {
        boolean ret = false;
        if (context != null && callback != null) {
            String url = ServerConfig.getUrlByKey("bbs_gettopiccategory");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(KEY_TAGID, tagId);
            ret = requestContent(context, url, params, new ContentEntity(), callback);
        }
        return ret;
    }

    /**
     * The caller's params map is passed straight to requestContent, so the caller's map itself is
     * the one used for the request.
     */
    public static boolean getTopicList(Context context, HashMap<String, Object> params, final ContentCallback callback) {
        boolean ret = false;
        if (context != null && callback != null) {
            String url = ServerConfig.getUrlByKey("bbs_gettopiclist");
            ret = requestContent(context, url, params, new ContentEntity(), callback);
        }
        return ret;
    }

    /**
     * If the network is unavailable, onFailed(1, "network error") runs synchronously on the
     * calling thread and false is returned. Otherwise the return value is whatever HttpUtils.get
     * reports, and results arrive later through the listener. The entity is filled in place by
     * parse and then passed to onSuccessed.
     */
    private static boolean requestContent(Context context, String url, HashMap<String, Object> params, final BaseEntity<? extends Object> entity, final ContentCallback callback) {
        boolean ret = false;
        if (!DeviceInfo2.isNetworkAvailable(context)) {
            callback.onFailed(ERRORCODE_NETWORK_ERROR, MESSAGE_NETWORK_ERROR);
        } else {
            appendCommonParams(params);
            Logger.debug(TAG, "url: " + url);
            ret = HttpUtils.get(url, params, new HttpRequestListener() {
                @Override
                public void onError(int errorcode, String msg, Throwable e) {
                    // Transport errors pass HttpUtils' own error code and message through
                    // unchanged, unlike non-200 replies, which are mapped to code 1.
                    callback.onFailed(errorcode, msg);
                }

                @Override
                public void onFinished(HttpResult result) {
                    Logger.debug(TAG, "[onFinished] result code : " + result.getResultCode());
                    // Only exactly 200 counts as success; for example, a 404 or 500 reply becomes
                    // onFailed(1, "network error").
                    if (result.getResultCode() == 200) {
                        // Parsing must happen before onSuccessed so that the callback receives the
                        // filled entity rather than an empty one.
                        entity.parse(result.getBody());
                        callback.onSuccessed(entity);
                    } else {
                        callback.onFailed(ERRORCODE_NETWORK_ERROR, MESSAGE_NETWORK_ERROR);
                    }
                }

                @Override
                public void onProgress(HttpRequest req, int dst, byte[] bytes) {

                }

                @Override
                public void onStart(HttpRequest req) {
                    // The callback learns the request has started through the request's URL.
                    callback.onStart(req.getUrl());
                }
            });
        }
        return ret;
    }
}
