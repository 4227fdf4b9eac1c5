/*
 * Represents a first-level zone with Chinese and English names, a term id and a list of
 * SecondZoneInfoEntity children, parsed from JSON through the inherited BaseEntity parser.
 * Equality compares term ids only, as SecondZoneInfoEntity does.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ZoneInfoEntity
 * 
 */
public class ZoneInfoEntity extends BaseEntity<ZoneInfoEntity>
{
    private String zhName;
    
    private String enName;
    
    private String termId;
    
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until something assigns
     * another value; setSecLevelList stores the given reference, null included.
     */
    private List<SecondZoneInfoEntity> secLevelList = new ArrayList<SecondZoneInfoEntity>();
    
    /**
     * Null or empty text returns null; other text goes to the inherited parser with
     * ZoneInfoEntity.class as the target type.
     */
    public static ZoneInfoEntity parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        ZoneInfoEntity zoneInfoEntity = new ZoneInfoEntity();
        return zoneInfoEntity.parseFromJson(jsonString, ZoneInfoEntity.class);
    }
    
    public static ZoneInfoEntity parseFromJson(JSONObject jsonObject)
    {
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }
    
    public String asString()
    {
        return super.asString(this);
    }
    
    /**
     * Matches on termId through StringUtils.isEqual and ignores names and children. As an
     * overload, it is not chosen for arguments typed Object.
     */
    public boolean equals(ZoneInfoEntity obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        return StringUtils.isEqual(this.termId, obj.getTermId());
    }
    
    /**
     * @return the enName
     */
    public String getEnName()
    {
        return enName;
    }
    
    /**
     * @return the secLevelList
     */
    public List<SecondZoneInfoEntity> getSecLevelList()
    {
        // Returns the held list itself, so adding or removing entries through it changes this
        // entity.
        return secLevelList;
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
     * @param secLevelList the secLevelList to set
     */
    public void setSecLevelList(List<SecondZoneInfoEntity> secLevelList)
    {
        this.secLevelList = secLevelList;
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
