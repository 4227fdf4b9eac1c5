/*
 * Holds two raw resource ids, read as byte streams through Resources.openRawResource.
 */
package com.huawei.hedex.mobile.resource;

public final class R$raw {
    public static final int support_s = 2131034115;
    public static final int uniportal_huawei = 2131034117;
}
