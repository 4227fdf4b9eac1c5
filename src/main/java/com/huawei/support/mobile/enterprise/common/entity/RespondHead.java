/*
 * Holds a response head's message and error code, both as strings.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class RespondHead
{
    public String msg;
    
    public String errorcode;
}
