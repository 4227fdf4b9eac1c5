/*
 * Represents one second-level zone with Chinese and English names and a term id. It is parsed from
 * JSON through the inherited BaseEntity parser and compared by term id alone. ZoneInfoEntity keeps
 * a list of these as its second-level entries.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.StringUtils;

import org.json.JSONObject;

public class SecondZoneInfoEntity extends BaseEntity<SecondZoneInfoEntity>
{
    private String zhName;
    
    private String enName;
    
    private String termId;
    
    /**
     * Null or empty text returns null without parsing; other text goes to the inherited parser
     * with this class as the target type.
     */
    public static SecondZoneInfoEntity parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        SecondZoneInfoEntity secZoneInfoEntity = new SecondZoneInfoEntity();
        return secZoneInfoEntity.parseFromJson(jsonString, SecondZoneInfoEntity.class);
    }
    
    public static SecondZoneInfoEntity parseFromJson(JSONObject jsonObject)
    {
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }
    
    public String asString()
    {
        return asString(this);
    }
    
    /**
     * Two zones match when their termId values are equal under StringUtils.isEqual, and the names
     * are ignored. Because the parameter type is SecondZoneInfoEntity, this is an overload, so a
     * call whose argument is typed Object resolves to Object.equals.
     */
    public boolean equals(SecondZoneInfoEntity obj)
    {
        if (obj == null)
        {
            return false;
        }
        return StringUtils.isEqual(termId, obj.getTermId());
    }
    
    /**
     * @return the enName
     */
    public String getEnName()
    {
        return enName;
    }
    
    /**
     * @return the termId
     */
    public String getTermId()
    {
        return termId;
    }
    
    /**
     * @return the zhName
     */
    public String getZhName()
    {
        return zhName;
    }
    
    /**
     * @param enName the enName to set
     */
    public void setEnName(String enName)
    {
        this.enName = enName;
    }
    
    /**
     * @param termId the termId to set
     */
    public void setTermId(String termId)
    {
        this.termId = termId;
    }
    
    /**
     * @param zhName the zhName to set
     */
    public void setZhName(String zhName)
    {
        this.zhName = zhName;
    }
}
