/*
 * Groups child categories under one top-level forum category name, with JSON parsing and
 * serialisation inherited from BaseEntity.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BBSSuperCategoryDto extends BaseEntity<BBSSuperCategoryDto> {

    private static final long serialVersionUID = -3667406535389293538L;

    /**
     * Starts as an empty list, so a freshly built object never returns null here; only
     * setChildCategorys can put null back.
     */
    private List<BBSChildCategoryDto> childCategorys = new ArrayList<BBSChildCategoryDto>(); // 子分类列表

    private String forumCategoryName = "";

    /**
     * Null or empty text yields null instead of an empty object.
     */
    public static BBSSuperCategoryDto parseFromJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        return new BBSSuperCategoryDto().parseFromJson(jsonContent, BBSSuperCategoryDto.class);
    }

    public static BBSSuperCategoryDto parseFromJson(JSONObject jsonObj) {
        return (jsonObj == null) ? null : parseFromJson(jsonObj.toString());
    }

    public String asString() {
        return this.asString(this);
    }

    /**
     * Returns the live list, so callers can add or remove children directly.
     */
    public List<BBSChildCategoryDto> getChildCategorys() {
        return childCategorys;
    }

    public String getForumCategoryName() {
        return forumCategoryName;
    }

    public void setChildCategorys(List<BBSChildCategoryDto> childCategorys) {
        this.childCategorys = childCategorys;
    }

    public void setForumCategoryName(String forumCategoryName) {
        this.forumCategoryName = forumCategoryName;
    }

}
