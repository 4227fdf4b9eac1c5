/*
 * Banner record that converts between JSON text, JSONObject and its own string fields through
 * JsonUtil. parser decodes text into a new instance. toJSONObject goes the other way: it
 * serializes the entity to text and wraps that text in a JSONObject. The text goes straight to
 * JsonUtil.fromJson with no empty check, so JsonUtil's handling of empty input decides the result.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerEntity extends BaseEntity<BannerEntity> {

    /**
     * Parses a banner from JSON.
     * 
     * @param json
     *            json String.
     * @return BannerEntity.
     */
    public static BannerEntity parser(String json) {
        // The anonymous TypeToken subclass captures BannerEntity as a reflective Type for the
        // Type-based fromJson overload, and the result is cast back to BannerEntity.
        Type listType = new TypeToken<BannerEntity>() {
        }.getType();
        return (BannerEntity) JsonUtil.fromJson(json, listType);
    }

    public static JSONObject toJSONObject(BannerEntity entity) {
        JSONObject json = null;
        
        try {
            // A JSONException raised while wrapping the serialized text is swallowed and null is
            // returned, so callers must check for null.
            json = new JSONObject(JsonUtil.toJson(entity));
        }
        catch (JSONException e) {
            json = null;
        }

        return json;
    }

    private String productId;

    private String imgUrl;

    private String imgPath;

    private String publishTime;

    private String lastUpdateTime;

    private String resourceId;

    private String resType;

    private String resName;

    /**
     * count is kept as a string like every other field here, and no numeric conversion is done.
     */
    private String count;

    public String getCount() {
        return this.count;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getResName() {
        return resName;
    }

    public String getResType() {
        return resType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
