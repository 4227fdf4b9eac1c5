/*
 * Holds one array resource id, read through Resources.getStringArray or a similar array getter.
 */
package com.huawei.hedex.mobile.resource;

public final class R$array {
    public static final int test = 2131361792;
}
