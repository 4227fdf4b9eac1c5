/*
 * Serializable holder of one category's numeric id and display name, built from JSON through the
 * BaseEntity parsing helper.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One third-level category of a topic list tab strip (an element of the "categorys" array).
 */
public class BBSCategoryItemDto extends BaseEntity<BBSCategoryItemDto> implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int categoryId;

    private String categoryName;

    public static BBSCategoryItemDto parseFromJson(String jsonContent) {
        // Null or empty JSON gives null instead of an empty category.
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        return new BBSCategoryItemDto().parseFromJson(jsonContent, BBSCategoryItemDto.class);
    }

    public static BBSCategoryItemDto parseFromJson(JSONObject jsonObj) {
        // The object is turned back into text and parsed by the string form, so both paths fill
        // the fields the same way.
        return (jsonObj == null) ? null : parseFromJson(jsonObj.toString());
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
