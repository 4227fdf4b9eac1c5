/*
 * Enumerates the tracking parameter names. Each constant carries the key string used in
 * CommonParams, which matches its name except for pageTitle, stored as "ti".
 */
package com.huawei.hedex.mobile.common.base;

/**
 * 所有埋点参数枚举
 * 
 */
public enum ParamKey {
    userAction("userAction"), dv("dv"), appver("appver"), os("os"), nt("nt"), ns("ns"), SimOperator("SimOperator"), lang(
            "lang"), vt("vt"), pageTitle("ti");

    String key = "";

    /**
     * Constructor
     * 
     */
    ParamKey(String key) {
        this.key = key;
    }

    /**
     * Get Key Values
     * 
     * @return key
     */
    public String getKey() {
        return key;
    }
}
