/*
 * Holds two named int identifiers, both compile-time constants.
 */
package com.huawei.hedex.mobile.common;

public final class R$raw {
    public static final int support_s = 2131034115;
    public static final int uniportal_huawei = 2131034117;
}
