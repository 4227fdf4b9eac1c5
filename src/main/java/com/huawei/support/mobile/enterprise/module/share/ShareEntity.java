/*
 * Holds what is to be shared: the language, an optional image, and the title, text and URL. It is
 * built from JSON through BaseEntity and read by the share popup, the intent launcher and the
 * Facebook and WeChat helpers.
 */
package com.huawei.support.mobile.enterprise.module.share;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Desc：分享内容实体
 */
public class ShareEntity extends BaseEntity<ShareEntity> implements Serializable {

	private static final long serialVersionUID = -5571972456195029473L;
	
    /** 根据json创建share entity **/
    public static ShareEntity parseFromJson(String json) {
        // A null or empty string returns null instead of reaching the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new ShareEntity().parseFromJson(json, ShareEntity.class);
    }

    /** 根据json创建share entity **/
    public static ShareEntity parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Turns the object back into text and reuses the string overload, so both entry points
        // parse the same way.
        return parseFromJson(json.toString());
    }
    
    /** 分享的语言 **/
    private ShareLanguage lang = ShareLanguage.EN;
    /** 要分享的图片 **/
    private Uri imageUri;
    /** 分享的标题 **/
    private String title;
    /** 分享的文本内容 **/
    private String text;
    /** 分享的URL **/
    private String url;

    public String asString() {
        return super.asString(this);
    }

    /**
     * The image is optional; the generic share intent attaches it as a stream only when it is set.
     */
    public Uri getImagesUri() {
        return imageUri;
    }

    public ShareLanguage getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
    
    /** 校验内容的有效性 **/
    public boolean isValid() {
        // Only text and URL are required; title and image may be absent, and lang defaults to EN.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    public void setImagesUri(Uri imgUri) {
        this.imageUri = imgUri;
    }

    public void setLang(ShareLanguage lang) {
        this.lang = lang;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
}
