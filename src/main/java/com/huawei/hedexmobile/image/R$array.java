/*
 * Holds one integer resource ID, for the array resource named test.
 */
package com.huawei.hedexmobile.image;

public final class R$array {
    public static final int test = 2131361792;
}
