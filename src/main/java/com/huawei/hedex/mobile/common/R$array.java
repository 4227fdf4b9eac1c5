/*
 * Holds a single named int identifier, test, as a compile-time constant.
 */
package com.huawei.hedex.mobile.common;

public final class R$array {
    public static final int test = 2131361792;
}
