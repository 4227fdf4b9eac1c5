/*
 * Represents one logistics tracking record (event, details, institution, operate point and track
 * time) as public strings, parsed from JSON through the inherited BaseEntity parser. Getters
 * return the fields under the same names, and there are no setters.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class SparePartLogisticsEntity extends BaseEntity<SparePartLogisticsEntity>
{

    public String event;

    public String details;

    public String institution;

    public String operatePoint;

    public String trackTime;

    /**
     * Null or empty text gives null; other text is handed to the inherited parser with this class
     * as the target type.
     */
    public static SparePartLogisticsEntity parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        SparePartLogisticsEntity inforLogisticsEntity = new SparePartLogisticsEntity();
        return inforLogisticsEntity.parseFromJson(jsonString, SparePartLogisticsEntity.class);
    }

    public static SparePartLogisticsEntity parseFromJson(JSONObject jsonObject)
    {
        // Null stays null; a non-null object is converted to text and checked again by the string
        // overload.
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }

    public String asString()
    {
        return super.asString(this);
    }

    /**
     * @return the details
     */
    public String getDetails()
    {
        return details;
    }

    /**
     * @return the event
     */
    public String getEvent()
    {
        return event;
    }

    /**
     * @return the institution
     */
    public String getInstitution()
    {
        return institution;
    }

    /**
     * @return the operatePoint
     */
    public String getOperatePoint()
    {
        return operatePoint;
    }

    /**
     * @return the trackTime
     */
    public String getTrackTime()
    {
        return trackTime;
    }
}
