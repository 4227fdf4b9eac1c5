/*
 * Keeps bulletin entries stored per default language and sends them to the web page as JSON.
 * saveBulletin parses a response that holds a "news" array, stores the entries, and starts loading
 * their images. BulletinImageCallback counts each finished load down in pendingImageCount and
 * calls getBulletin when the count reaches zero. getBulletin reads the stored entries, replaces
 * each image URL with the local path the fragment resolves, and sends the JSON to the given
 * callback ID. When called with needDown, it also starts loading any images still missing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoader;
import com.huawei.support.mobile.enterprise.common.entity.BulletinEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.web.biz.BulletinManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BulletinController {
    final WebFragment fragment;
    private BulletinManager bulletinManager;
    private Context context;
    /**
     * Number of image loads from the latest downloadImage call that have not yet reported back.
     * Both image callbacks decrement it, and the one that reaches zero reloads the bulletins.
     */
    int pendingImageCount;
    private List<BulletinEntity> bulletins;

    public BulletinController(WebFragment fragment, Context context) {
        this.fragment = fragment;
        this.pendingImageCount = 0;
        this.context = context;
        this.bulletinManager = new BulletinManager(context);
    }

    /**
     * Each element of the "news" array is serialized back to text and passed to
     * BulletinEntity.parser. A JSONException stops the loop and returns the entries parsed so far,
     * so a response with no "news" key gives an empty list. The list is also kept in the bulletins
     * field.
     */
    private List<BulletinEntity> parseBulletins(String rsp) {
        this.bulletins = new ArrayList();
        try {
            JSONObject obj = new JSONObject(rsp);
            JSONArray list = obj.getJSONArray("news");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                BulletinEntity bulletin = BulletinEntity.parser(item.toString());
                this.bulletins.add(bulletin);
            }
        } catch (JSONException e) {
            return this.bulletins;
        }
        return this.bulletins;
    }

    /**
     * Builds {"news": [...], "count": n}, where n is the size of the input list. Entries for which
     * toJSONObject returns null are left out of the array but still counted: three entries with
     * one null give a two-element array and count 3. Returns null if a put fails.
     */
    private JSONObject buildBulletinJson(List<BulletinEntity> bulletinEntities) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            JSONArray array = new JSONArray();
            for (BulletinEntity bulletinEntity : bulletinEntities) {
                JSONObject itemObj = BulletinEntity.toJSONObject(bulletinEntity);
                if (itemObj != null) {
                    array.put(itemObj);
                }
            }
            dataObj.put("news", array);
            dataObj.put("count", bulletinEntities.size());
        } catch (JSONException e) {
            dataObj = null;
        }
        return dataObj;
    }

    public void clearAll() {
        this.bulletinManager.clearAll();
    }

    public void deleteBulletin() {
        String lid = AppConfig.getLanguageDefault(this.context);
        this.bulletinManager.delete(lid);
    }

    /**
     * Clears the shared image loader and sets the counter to the full list size before any load
     * starts, so no callback sees zero until every load has reported. With an empty list no load
     * starts and no callback ever fires.
     */
    public void downloadImage(List<BulletinEntity> entities, String callback) {
        ImageLoader.getInstance(this.fragment.context).clear();
        pendingImageCount = entities.size();
        for (int i = 0; i < entities.size(); i++) {
            String url = entities.get(i).getImgPath();
            ImageLoader.getInstance(this.fragment.context).load(url, null, new BulletinImageCallback(this, callback));
        }
    }

    public void getBulletin(boolean needDown, String callbackID) {
        String lid = AppConfig.getLanguageDefault(this.context);
        List<BulletinEntity> entities = this.bulletinManager.query(lid);
        List<BulletinEntity> needDownImg = new ArrayList();
        JSONObject dataObj = null;
        // If storage returns null or an empty list, no JSON is built, dataObj stays null, and an
        // empty string goes to the callback.
        if (entities != null && entities.size() > 0) {
            for (BulletinEntity entity : entities) {
                String filePath = this.fragment.getImagePath(entity.getImgPath());
                // The default notice image path marks an image not yet on disk. A fresh entity
                // holding only the remote URL is queued, because the stored entity's path is
                // overwritten with the local path just below.
                if ("skin/default/images/notice_default.png".equals(filePath) && needDown) {
                    BulletinEntity emptyBulletin = new BulletinEntity();
                    emptyBulletin.setImgPath(entity.getImgPath());
                    needDownImg.add(emptyBulletin);
                }
                entity.setImgPath(filePath);
            }
            dataObj = buildBulletinJson(entities);
            try {
                dataObj.accumulate("lastupdatetime", this.fragment.getIndexPagebulletinUpdateTime());
            } catch (JSONException e) {
                Logger.logThrowable("WebFragment", e);
            }
        }
        // The JSON is sent straight away with default images. When all loads finish, the callbacks
        // call getBulletin(false, ...), which sends again to the same callback ID. Passing false
        // there stops a second round of downloads.
        if (needDownImg.size() > 0) {
            downloadImage(needDownImg, callbackID);
        }
        if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
            this.fragment.sendJsonMessage(dataObj.toString(), callbackID);
        } else {
            this.fragment.sendJsonMessage("", callbackID);
        }
    }

    public void saveBulletin(String data, String callbackID) {
        List<BulletinEntity> entities = parseBulletins(data);
        String lid = AppConfig.getLanguageDefault(this.context);
        this.bulletinManager.insert(entities, lid);
        String s = "a";
        for (BulletinEntity e : entities) {
            s = s + e.getImgPath() + "  \n ";
        }
        // If nothing was parsed, the language's stored bulletins are deleted and getBulletin
        // answers at once. Otherwise the answer waits until every image load has reported back.
        if (entities.size() == 0) {
            deleteBulletin();
            getBulletin(false, callbackID);
        } else {
            this.fragment.bulletinController.downloadImage(entities, callbackID);
        }
    }
}
