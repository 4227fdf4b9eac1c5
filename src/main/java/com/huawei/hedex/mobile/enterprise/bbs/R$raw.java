/*
 * Holds three raw resource integer constants with consecutive values 2131034115 to 2131034117.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

public final class R$raw {
    public static final int support_s = 2131034115;
    public static final int uniportal_beta = 2131034116;
    public static final int uniportal_huawei = 2131034117;
}
