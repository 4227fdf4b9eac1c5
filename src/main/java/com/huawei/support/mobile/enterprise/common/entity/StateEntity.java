/*
 * Holds a status code and message parsed from JSON. Unlike the sibling entities, its static parser
 * never returns null for empty input.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

/**
 * StateEntity
 * 
 */
public class StateEntity extends BaseEntity<StateEntity>
{
    private int errorCode = -1;

    private String msg = "";

    /**
     * For null or empty text, the fresh entity is kept, so callers get code -1 and an empty
     * message instead of null.
     */
    public static StateEntity parseFromJson(String jsonString)
    {
        StateEntity stateEntity = new StateEntity();
        if (!TextUtils.isEmpty(jsonString))
        {
            stateEntity = stateEntity.parseFromJson(jsonString, StateEntity.class);
        }
        return stateEntity;
    }

    public String aString()
    {
        return super.asString(this);
    }

    public String getMsg()
    {
        return msg;
    }

    public int getStateCode()
    {
        return errorCode;
    }

    @Override
    public StateEntity parseFromJson(String jsonString, Class<? extends StateEntity> clzz)
    {
        return super.parseFromJson(jsonString, clzz);
    }
}
