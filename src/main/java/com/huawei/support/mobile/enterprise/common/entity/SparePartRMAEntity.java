/*
 * Represents a spare-part application together with RMA line details: requested and confirmed item
 * codes, descriptions and quantities, plus dates, logistics number and carrier. It is built from
 * JSON text or a JSONObject through the inherited BaseEntity parser. It exposes read-only getters,
 * several of which use names different from the fields.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * SparePartRMAEntity
 * 
 */
public class SparePartRMAEntity extends BaseEntity<SparePartRMAEntity>
{

    public String applicationNO;

    public String rmaCode;

    public String problemNO;

    public String applicationTime;

    public String expectArrivalTime;

    public String deliveryTime;

    public String logisticsNumber;

    public String badPartsCode;

    public String requireItem;

    public String requireItemDesc;

    /**
     * Quantities are ints, unlike the string quantities in RMAInfo, so they read 0 until assigned.
     */
    public int requireQty;

    public String confirmItem;

    public String confirmItemDesc;

    public int confirmQty;

    public String carrier;

    /**
     * Returns null for null or empty text; otherwise it returns the inherited parser's result for
     * SparePartRMAEntity.class unchanged.
     */
    public static SparePartRMAEntity parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        SparePartRMAEntity sparePartRMAEntity = new SparePartRMAEntity();
        return sparePartRMAEntity.parseFromJson(jsonString, SparePartRMAEntity.class);
    }

    public static SparePartRMAEntity parseFromJson(JSONObject jsonObject)
    {
        // Null yields null; otherwise the object is serialised and passed through the string
        // overload's empty check and parse.
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }

    public String asString()
    {
        return super.asString(this);
    }

    /**
     * @return applyCount
     */
    public int getApplyCount()
    {
        // getApplyCount reads requireQty and getConfirmCount reads confirmQty, so each count name
        // maps to the require or confirm quantity.
        return requireQty;
    }

    /**
     * @return applyId
     */
    public String getApplyId()
    {
        // Renamed reads: applyId is applicationNO, badType is badPartsCode, createTime is
        // applicationTime, problemId is problemNO and reserveTime is expectArrivalTime.
        return applicationNO;
    }

    /**
     * @return badType
     */
    public String getBadType()
    {
        return badPartsCode;
    }

    /**
     * @return carrier
     */
    public String getCarrier()
    {
        return carrier;
    }

    /**
     * @return confirmCount
     */
    public int getConfirmCount()
    {
        return confirmQty;
    }

    /**
     * @return confirmitem
     */
    public String getConfirmItem()
    {
        return confirmItem;
    }

    /**
     * @return confirmitemDesc
     */
    public String getConfirmItemDesc()
    {
        return confirmItemDesc;
    }

    /**
     * @return createTime
     */
    public String getCreateTime()
    {
        return applicationTime;
    }

    /**
     * @return deliveryTime
     */
    public String getDeliveryTime()
    {
        return deliveryTime;
    }

    /**
     * @return logisticsNumber
     */
    public String getLogisticsNumber()
    {
        return logisticsNumber;
    }

    /**
     * @return problemId
     */
    public String getProblemId()
    {
        return problemNO;
    }

    /**
     * @return RMACode
     */
    public String getRMACode()
    {
        return rmaCode;
    }

    /**
     * @return requireItem
     */
    public String getRequireItem()
    {
        return requireItem;
    }

    /**
     * @return requireItemDesc
     */
    public String getRequireItemDesc()
    {
        return requireItemDesc;
    }

    /**
     * @return reserveTime
     */
    public String getReserveTime()
    {
        return expectArrivalTime;
    }
}
