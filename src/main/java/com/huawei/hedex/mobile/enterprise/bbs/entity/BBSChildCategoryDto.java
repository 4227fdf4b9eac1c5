/*
 * Holds one forum category that can sit up to three levels deep, storing an ID and a name for
 * every level plus the level this entry itself occupies. getCategoryId and getCategoryName pick
 * the pair that matches categoryLevel, so changing the level changes what both return without
 * touching the stored IDs or names. Instances are built from JSON through the static parseFromJson
 * overloads, which hand off to the generic parser in BaseEntity, and asString turns the object
 * back into JSON text.
 */
package com.huawei.hedex.mobile.enterprise.bbs.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BBSChildCategoryDto extends BaseEntity<BBSChildCategoryDto> implements Serializable  {

    private static final long serialVersionUID = 5634810038613171470L;

    /**
     * Chooses which of the three ID/name pairs the generic getters expose; the setter accepts any
     * int, and values other than 1, 2 or 3 fall back to the level 2 pair.
     */
    private int categoryLevel=1; // 分类等级(1 2 3)，默认为1(一级分类)

    private int firstCategoryId;

    private int secondCategoryId;

    private int thirdCategoryId;

    private String firstCategoryName;
    
    private String secondCategoryName;
    
    private String thirdCategoryName;
    
    /**
     * Null or empty text returns null; otherwise a throwaway instance runs the inherited generic
     * parser and the newly parsed object, not that instance, is returned.
     */
    public static BBSChildCategoryDto parseFromJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        return new BBSChildCategoryDto().parseFromJson(jsonContent, BBSChildCategoryDto.class);
    }

    public static BBSChildCategoryDto parseFromJson(JSONObject jsonObj) {
        // Turns the object back into text and parses that, so both overloads share one path.
        return (jsonObj == null) ? null : parseFromJson(jsonObj.toString());
    }
    
    public String asString(){
        return this.asString(this);
    }

    /**
     * @return the categoryId
     */
    public int getCategoryId() {
        // Example: level 3 returns thirdCategoryId; level 0 or 4 hits the default and returns
        // secondCategoryId, exactly as level 2 would.
        switch (categoryLevel){
            case 3:
                return thirdCategoryId;
            case 2:
                return secondCategoryId;
            case 1:
                return firstCategoryId;
            default:
                return secondCategoryId;
        }
    }

    /**
     * @return the categoryLevel
     */
    public int getCategoryLevel() {
        return categoryLevel;
    }

    /**
     * @return the categoryName
     */
    public String getCategoryName() {
        // The empty initial value is always overwritten by one of the branches, so a null name
        // stored at the chosen level comes back as null.
        String categoryName = "";
        switch (categoryLevel){
            case 3:
                categoryName = thirdCategoryName;
                break;
            case 2:
                categoryName = secondCategoryName;
                break;
            case 1:
                categoryName = firstCategoryName;
                break;
            default:
                categoryName = secondCategoryName;
                break;
        }
        return categoryName;
    }
    
    public int getFirstCategoryId() {
        return firstCategoryId;
    }
    
    public String getFirstCategoryName() {
        return firstCategoryName;
    }
    
    public int getSecondCategoryId() {
        return secondCategoryId;
    }
    
    public String getSecondCategoryName() {
        return secondCategoryName;
    }
    
    public int getThirdCategoryId() {
        return thirdCategoryId;
    }
    
    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    /**
     * @param categoryLevel the categoryLevel to set
     */
    public void setCategoryLevel(int categoryLevel) {
        // No range check here; see getCategoryId for how out-of-range levels resolve.
        this.categoryLevel = categoryLevel;
    }
    
    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setThirdCategoryId(int thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public void setThirdCategoryName(String thirdCategoryName) {
        this.thirdCategoryName = thirdCategoryName;
    }
    
}
