/*
 * Keeps the signed-in user's push state in step between the server, the database and the page.
 * queryPushCount reads the user's last time from t_pushtime, posts it with the app language, and
 * hands the reply to PushCountCallback, which calls back into loadContent and pushMessageJs.
 * loadContent and getLastTime use the t_pushtime column of the app's current language, so Chinese
 * and English each keep their own last time for each user.
 */
package com.huawei.support.mobile.enterprise.module.push.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;
import com.huawei.support.mobile.enterprise.module.push.jsintf.PushMessageJSInterface;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's push inbox towards the server and the page: asks the server (key
 * get_pushcount) for the messages pushed since the last time stored in t_pushtime, stores them,
 * and sends the unread count and the last time to the page.
 */
public class PushCountInterface {
    private static final String TAG = PushCountInterface.class.getSimpleName();

    final Context context;

    /**
     * Shared with PushCountCallback, which stores the messages and sends the count through it.
     */
    final PushMessageJSInterface pushMessageJs;

    public PushCountInterface(Context context) {
        this.context = context;
        this.pushMessageJs = new PushMessageJSInterface(context);
    }

    String getUserId() {
        return LoginManager.getInstanse(context).getLastLoginUserId();
    }

    /** Column of t_pushtime for the app's current language. */
    private String getTimeColumn() {
        // Example: the app language "zh" uses time_zh, while "en" or any other language uses
        // time_en.
        return Locale.CHINESE.getLanguage().equals(LocaleUtils.getAppLanguage(context)) ? "time_zh" : "time_en";
    }

    /**
     * Asks the server for the signed-in user's messages pushed since the stored last time; the
     * answer is stored by PushCountCallback.
     */
    public void queryPushCount() {
        queryPushCount(null);
    }

    void queryPushCount(WebView webView) {
        String userId = getUserId();
        // With no signed-in user, no request is made, and no count is sent even when a page is
        // waiting.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String lastTime = getLastTime(userId);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // When no time is stored, empty or never set, "0" is sent.
        params.put("lasttime", TextUtils.isEmpty(lastTime) ? "0" : lastTime);
        params.put("lang", LocaleUtils.getAppLanguage(context));
        String url = ServerUrlManager.getInstance().getUrl("get_pushcount");
        HttpUtils.post(url, params, new PushCountCallback(this, webView));
    }

    /**
     * Sends the signed-in user's unread count to the page; with refresh, after asking the server
     * for new messages first.
     */
    public void sendPushCount(WebView webView, boolean refresh) {
        // Without a user, the count is sent at once for whatever id getUserId returns, instead of
        // querying the server.
        if (refresh && !TextUtils.isEmpty(getUserId())) {
            queryPushCount(webView);
        } else {
            pushMessageJs.sendCountToWeb(getUserId(), webView);
        }
    }

    /**
     * Stores the last time of the page's or the server's answer, {"lasttime":"..."}, for the
     * signed-in user and the app's language.
     */
    public void loadContent(String json) {
        String lastTime;
        try {
            lastTime = new JSONObject(json).getString("lasttime");
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
            // If the json is malformed or has no lasttime, nothing is written.
            return;
        }
        String column = getTimeColumn();
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put(column, lastTime);
            // Updates first; if the user has no row yet, 0 rows change, so a row is inserted with
            // userid and only this language's column set.
            if (db.update("t_pushtime", values, "userid=?", new String[] { getUserId() }) == 0) {
                values.put("userid", getUserId());
                db.insert("t_pushtime", null, values);
            }
        } finally {
            DatabaseUtil.closeDatabase(db);
        }
    }

    /** Sends the stored last time to the page: HW.myMessage.getLastTime({"lasttime":"..."}). */
    public void reload(WebView webView) {
        String lastTime = getLastTime(getUserId());
        JSONObject json = new JSONObject();
        try {
            json.put("lasttime", TextUtils.isEmpty(lastTime) ? "0" : lastTime);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
        // The JSON object's toString gives the argument literal, for example
        // javascript:HW.myMessage.getLastTime({"lasttime":"0"}) when nothing is stored.
        webView.loadUrl("javascript:HW.myMessage.getLastTime(" + json + ")");
    }

    String getLastTime(String userId) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        Cursor c = null;
        try {
            c = db.query("t_pushtime", new String[] { getTimeColumn() }, "userid=?", new String[] { userId }, null,
                    null, null);
            // No row gives ""; a row created under the other language can hold null in this
            // column, which callers treat as empty through TextUtils.isEmpty.
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            if (c != null) {
                c.close();
            }
            DatabaseUtil.closeDatabase(db);
        }
    }
}
