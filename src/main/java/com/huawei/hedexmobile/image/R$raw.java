/*
 * Two integer IDs for raw resources, which are read as byte streams at run time.
 */
package com.huawei.hedexmobile.image;

public final class R$raw {
    public static final int support_s = 2131034115;
    public static final int uniportal_huawei = 2131034117;
}
