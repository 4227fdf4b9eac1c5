/*
 * News bulletin record with the same JsonUtil-based parser and toJSONObject pair as the banner
 * entity. It adds a setter that reformats a millisecond timestamp into a year-month-day string.
 * The instance tag is used only to log conversion failures.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinEntity extends BaseEntity<BulletinEntity> {

    private final String tag = BulletinEntity.class.getSimpleName();

    public static BulletinEntity parser(String json) {
        // The TypeToken hands the Type-based decoder the concrete class, and the cast restores the
        // static type.
        Type listType = new TypeToken<BulletinEntity>() {
        }.getType();
        return (BulletinEntity) JsonUtil.fromJson(json, listType);
    }

    public static JSONObject toJSONObject(BulletinEntity entity) {
        JSONObject json = null;
        try {
            // A JSONException raised while wrapping the serialized text yields null instead of
            // propagating.
            json = new JSONObject(JsonUtil.toJson(entity));
        }
        catch (JSONException e) {
            json = null;
        }
        return json;
    }

    // 新闻ID
    private String newsid;

    // 新闻标题
    private String newstitle;

    // 图片地址
    private String imgPath;

    // 新闻类型
    private String type;

    // 发布时间
    private String publishtime;

    // 新闻类型名称
    private String typeName;

    public String getImgPath() {
        return imgPath;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public void setPublishtime(String publishtime) {
        // Null or empty input is stored as given, without conversion.
        if (!TextUtils.isEmpty(publishtime)) {
            try {
                // The text must be a whole number of milliseconds since the epoch. It is formatted
                // in the default time zone, so the same value can give a different day on
                // different devices.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(Long.parseLong(publishtime));
                publishtime = sdf.format(date);
            } catch (IllegalArgumentException e) {
                Logger.logThrowable(tag, e);
            }
        }
        this.publishtime = publishtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
