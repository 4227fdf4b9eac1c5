/*
 * Bridges the web page and the local push-message store. Incoming messages arrive either as JSON
 * whose note field holds a URL-encoded array (saveMessages) or as an object with a pushDocList
 * array (saveMessagesFromObject). Both parsers mark each entry unread and assign it to the last
 * logged-in user before PushMessageManager inserts the batch. Page requests to page through,
 * count, mark read or delete messages carry a user id and usually a JSON argument. Replies go back
 * by loading a javascript: URL that calls a page function with a JSON argument, and parse failures
 * are logged instead of thrown.
 */
package com.huawei.support.mobile.enterprise.module.push.jsintf;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.common.entity.PushMessageEntity;
import com.huawei.support.mobile.enterprise.module.push.biz.PushMessageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送信息和WebView交互JS接口
 */
public class PushMessageJSInterface {

    private Context context;
    private String logTag;
    private PushMessageManager pushMessageManager;

    public PushMessageJSInterface(Context context) {
        logTag = PushMessageJSInterface.class.getSimpleName();
        this.context = context;
        pushMessageManager = new PushMessageManager(context);
    }

    /**
     * 根据指定的数据库查询出的记录组装成返给页面的json串
     * @param entitys 要返回的推送信息
     * @param count 指定用户推送信息数
     * @return 返回页面的json串
     */
    private String buildResultJson(List<PushMessageEntity> entitys, int count) {
        // Produces {"note":[...],"count":n}, where note holds the given page of entries and count
        // is whatever total the caller passes. Entries whose toJSONObject gives null are left out,
        // and a failed put makes the method return null.
        String json = null;
        JSONObject object = new JSONObject();
        JSONArray noteArray = new JSONArray();
        for (PushMessageEntity entity : entitys) {
            JSONObject itemObject = PushMessageEntity.toJSONObject(entity);
            if (itemObject != null) {
                noteArray.put(itemObject);
            }
        }
        try {
            object.put("note", noteArray);
            object.put("count", count);
            json = object.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 解析note字段中URL编码的推送信息
     * @param resultJson 推送信息json
     * @return 推送信息列表，解析失败返回null
     */
    private List<PushMessageEntity> parseEncodedMessages(String resultJson) {
        // Expects {"note":"<URL-encoded JSON array>"}; the note is decoded as UTF-8 and then
        // parsed as an array of entries. Any JSONException, including a note that does not decode
        // to a valid array, discards the whole batch and returns null, so nothing is inserted.
        List<PushMessageEntity> entities = new ArrayList<PushMessageEntity>();
        try {
            JSONObject json = new JSONObject(resultJson);
            String notes = json.optString("note");
            String UTF8Encoder = "";
            try {
                UTF8Encoder = URLDecoder.decode(notes, "UTF-8");
                Logger.debug(logTag, "[result json]" + UTF8Encoder);
            }
            catch (UnsupportedEncodingException e) {
                Logger.logThrowable(logTag, e);
            }
            catch (IllegalArgumentException e) {
                Logger.logThrowable(logTag, e);
            }
            JSONArray jsonArray = new JSONArray(UTF8Encoder);
            for (int i = 0; i < jsonArray.length(); i++) {
                PushMessageEntity entity = PushMessageEntity.parser(jsonArray.optJSONObject(i).toString());
                // Each received entry starts unread and belongs to the user last logged in, not to
                // a user id sent by the page.
                entity.setIsRead("0");
                entity.setUserId(getCurrentUserId());
                entities.add(entity);
            }
        }
        catch (JSONException e) {
            Logger.logThrowable(logTag, e);
            entities = null;
        }
        return entities;
    }

    /**
     * 从pushDocList中解析推送信息
     * @param jsonInJSONArray 含pushDocList的json对象
     * @return 推送信息列表，解析失败返回null
     */
    private List<PushMessageEntity> parseMessagesFromObject(JSONObject jsonInJSONArray) {
        // Reads pushDocList items field by field. getString throws on any missing key, so one
        // incomplete item makes the whole batch null. All entries share one receive time, taken
        // before the loop.
        List<PushMessageEntity> entities = new ArrayList<PushMessageEntity>();
        try {
            JSONArray jsonArray = jsonInJSONArray.getJSONArray("pushDocList");
            long getTime = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                PushMessageEntity entity = new PushMessageEntity();
                entity.setCreatetime(item.getString("pushtime"));
                entity.setDocumentId(item.getString("documentid"));
                entity.setDocumentName(item.getString("documentname"));
                entity.setGetTime(getTime);
                entity.setMid(item.getString("mid"));
                entity.setPbiId(item.getString("pbiid"));
                entity.setPname(item.getString("pname"));
                entity.setPushId(item.getString("pushid"));
                entity.setIsRead("0");
                entity.setUserId(getCurrentUserId());
                entities.add(entity);
            }
        }
        catch (JSONException e) {
            Logger.logThrowable(logTag, e);
            entities = null;
        }
        return entities;
    }
    
    /**
     * 获取当前登陆用户id
     * @return 用户id
     */
    public String getCurrentUserId(){
        // Returns the id LoginManager records for the last login; both parsers use it as the owner
        // of new entries.
        return LoginManager.getInstanse(context).getLastLoginUserId();
    }

    /**
     * 将推送信息保存到数据库中
     * @param resultJson 推送信息jason
     */
    public void saveMessages(String resultJson) {
        Logger.debug(logTag, "result json: " + resultJson);
        // A null list means parsing failed, so the insert is skipped and 0 is logged.
        List<PushMessageEntity> receivedPushMessageEntities = parseEncodedMessages(resultJson);
        int sqliteInsertResult = 0;
        if (receivedPushMessageEntities != null) {
            sqliteInsertResult = pushMessageManager.insertMessages(receivedPushMessageEntities);
        }
        Logger.debug(logTag, "[savePushMessages] insert result: " + sqliteInsertResult);
    }

    /**
     * 查询未读数
     * @param loginUserId  用户id
     * @param webView web控件
     */
    public void sendCountToWeb(String loginUserId, WebView webView) {
        String resultJson = "";
        // Sends {"count":n}, the user's unread count, to HW.Index.getCount; if building the JSON
        // fails the call gets an empty argument.
        int count = pushMessageManager.getUnreadCount(loginUserId);
        try {
            JSONObject json = new JSONObject();
            json.put("count", count);
            resultJson = json.toString();
        }
        catch (JSONException e) {
            Logger.logThrowable(logTag, e);
        }
        // Loading a javascript: URL runs the call inside the page currently shown.
        webView.loadUrl("javascript:HW.Index.getCount(" + resultJson + ");");
    }

    /**
     * 删除推送信息
     * @param pushids json数组 保存pushid
     * @param loginUserId 用户id
     */
    public void deletePushMessages(String pushids, String loginUserId) {
        int sqliteDeleteResult = 0;
        try {
            // Expects {"pushid":[...]}. A missing or non-array pushid deletes nothing, and empty
            // ids are skipped. The logged value is the sum of per-id results, or -1 if the
            // argument is not valid JSON.
            JSONObject jsonObject = new JSONObject(pushids);
            JSONArray arrayPushids = jsonObject.optJSONArray("pushid");
            if (arrayPushids != null) {
                for (int i = 0; i < arrayPushids.length(); i++) {
                    String idInArray = arrayPushids.optString(i);
                    if (!TextUtils.isEmpty(idInArray)) {
                        sqliteDeleteResult += pushMessageManager.deleteMessage(idInArray, loginUserId);
                    }
                }
            }
        }
        catch (JSONException e) {
            sqliteDeleteResult = -1;
        }

        Logger.debug("[deletepushmessage]", "SQLite delete result: " + sqliteDeleteResult);
    }

    /**
     * 根据指定的offset count用户id获取数据库里保存的推送信息
     * @param resultJson 含offset和count的json
     * @param loginUserId 用户id
     * @param webView web控件
     */
    public void sendMessagesToWeb(String resultJson, String loginUserId, WebView webView) {
        // Expects {"offset":..,"count":..}; optString turns numbers or strings into text. If
        // either is missing the page stays empty, but the reply still carries the total count.
        String offset = "";
        String count = "";
        List<PushMessageEntity> entitys = new ArrayList<PushMessageEntity>();
        try {
            JSONObject json = new JSONObject(resultJson);
            if (json != null) {
                offset = json.optString("offset");
                count = json.optString("count");
            }
        }
        catch (JSONException e) {
            Logger.logThrowable(logTag, e);
        }

        if (!TextUtils.isEmpty(offset) && !TextUtils.isEmpty(count)) {
            int intOffset = Integer.parseInt(offset);
            // A 1-based offset from the page becomes 0-based for the store, and 0 stays 0: offsets
            // 0 and 1 both query from 0, and offset 5 queries from 4.
            if (intOffset != 0) {
                intOffset = intOffset - 1;
            }
            String strOffset = intOffset + "";
            entitys = pushMessageManager.getMessages(strOffset, count, loginUserId);
        }
        // The count in the reply is the user's total number of stored messages, not the size of
        // this page.
        String result = buildResultJson(entitys, pushMessageManager.getMessageCount(loginUserId));
        Logger.debug("[getpushmessage]", "offset: " + offset + "  count: " + count);
        Logger.debug("[getpusmessage]", "result json: " + result);
        webView.loadUrl("javascript:HW.myMessage.getData(" + result + ");");
    }

    /**
     * 将pushDocList中的推送信息保存到数据库中
     * @param resultJson 推送信息json对象
     */
    public void saveMessagesFromObject(JSONObject resultJson) {
        Logger.debug(logTag, "result json: " + resultJson);
        // Same flow as saveMessages, but for the pushDocList form.
        List<PushMessageEntity> receivedPushMessageEntities = parseMessagesFromObject(resultJson);
        int sqliteInsertResult = 0;
        if (receivedPushMessageEntities != null) {
            sqliteInsertResult = pushMessageManager.insertMessages(receivedPushMessageEntities);
        }
        Logger.debug(logTag, "[savePushMessages] insert result: " + sqliteInsertResult);
    }

    /**
     * 更新数据库中推送信息
     * @param pushids 要更新的推送信息id
     * @param loginUserId 用户id
     */
    public void updatePushMessages(String pushids, String loginUserId) {
        // Uses the same argument shape as deletePushMessages and sums the per-id mark-as-read
        // results. A JSON error is logged, and the logged result then stays 0 rather than -1.
        int sqliteUpdateResult = 0;
        try {
            JSONObject jsonObject = new JSONObject(pushids);
            JSONArray arrayPushids = jsonObject.optJSONArray("pushid");
            if (arrayPushids != null) {
                for (int i = 0; i < arrayPushids.length(); i++) {
                    String idInArray = arrayPushids.optString(i);
                    if (!TextUtils.isEmpty(idInArray)) {
                        sqliteUpdateResult += pushMessageManager.markAsRead(idInArray, loginUserId);
                    }
                }
            }
        }
        catch (JSONException e) {
            Logger.debug(logTag, e.toString());
        }

        Logger.debug("[updatepushmessage]", "SQLite update result: " + sqliteUpdateResult);
    }
}
