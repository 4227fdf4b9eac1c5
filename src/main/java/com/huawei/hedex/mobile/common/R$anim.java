/*
 * Holds four named int identifiers; two are constants, while slide_in_right and slide_out_left are
 * set in the static initializer.
 */
package com.huawei.hedex.mobile.common;

public final class R$anim {
    public static final int slide_in_left = 2130968581;
    public static final int slide_in_right;
    public static final int slide_out_left;
    public static final int slide_out_right = 2130968584;
    
    static {
        slide_in_right = 2130968582;
        slide_out_left = 2130968583;
    }
}
