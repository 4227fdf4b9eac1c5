/*
 * Plain holder of device, terminal, client and system identification strings, plus exception
 * content and a creation time, all null until assigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class ErrorEntity extends Entity {

    public String deviceid;

    public String imeiid;

    public String terminalType;

    public String terminalInfo;

    public String terminalVersions;

    public String clientType;

    public String clientVersion;

    public String systemVersion;

    public String exceptionContent;

    public String createTime;
}
