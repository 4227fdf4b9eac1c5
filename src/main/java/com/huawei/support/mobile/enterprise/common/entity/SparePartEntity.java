/*
 * Represents one spare-part application with ten public string fields, built from JSON text or a
 * JSONObject through the inherited BaseEntity parser. There are no setters: values arrive through
 * parsing or direct field writes, and the getters read them back under different names.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * SparePartEntity
 * 
 */
public class SparePartEntity extends BaseEntity<SparePartEntity> implements Serializable
{

    private static final long serialVersionUID = -101524199275143502L;

    /**
     * Getters rename fields: getApplyId reads applicationNO, getBadType badPartsCode,
     * getCreateTime applicationTime, getReserveTime expectArrivalTime, getSendTime deliveryTime,
     * getSendnumber logisticsNumber, getTransportCompany carrier and getState status.
     */
    public String applicationNO;

    public String rmaCode;

    public String problemNO;

    public String applicationTime;

    public String expectArrivalTime;

    public String deliveryTime;

    public String logisticsNumber;

    public String badPartsCode;

    public String carrier;

    public String status;

    /**
     * Returns null for null or empty text; otherwise it returns the inherited parser's result,
     * with SparePartEntity.class as the target type.
     */
    public static SparePartEntity parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        SparePartEntity sparePartEntity = new SparePartEntity();
        return sparePartEntity.parseFromJson(jsonString, SparePartEntity.class);
    }

    public static SparePartEntity parseFromJson(JSONObject jsonObject)
    {
        // A null JSONObject returns null. Otherwise the object is serialised and routed through
        // the string overload, including its empty check.
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }

    public String asString()
    {
        return super.asString(this);
    }

    /**
     * @return applyId
     */
    public String getApplyId()
    {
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
     * @return createTime
     */
    public String getCreateTime()
    {
        return applicationTime;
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
     * @return reserveTime
     */
    public String getReserveTime()
    {
        return expectArrivalTime;
    }

    /**
     * @return sendTime
     */
    public String getSendTime()
    {
        return deliveryTime;
    }

    /**
     * @return sendnumber
     */
    public String getSendnumber()
    {
        return logisticsNumber;
    }

    /**
     * @return state
     */
    public String getState()
    {
        return status;
    }

    /**
     * @return transportCompany
     */
    public String getTransportCompany()
    {
        return carrier;
    }
}
