/*
 * Lists connection kinds, each paired with a lowercase label that getValue returns, for example
 * "wifi" for NetworkType_wifi.
 */
package com.huawei.hedex.mobile.common.utility;

/**
 * <p> 网络类型枚举 </p> <br/>
 */
public enum NetworkType {
    NetworkType_none("none"), NetworkType_2G("2g"), NetworkType_3G("3g"), NetworkType_4G("4g"), NetworkType_wifi("wifi");

    String value = "";

    private NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
