/*
 * Integer resource IDs for four slide-in and slide-out animations, with consecutive values from
 * 2130968581 to 2130968584.
 */
package com.huawei.hedexmobile.image;

public final class R$anim {
    public static final int slide_in_left = 2130968581;
    public static final int slide_in_right = 2130968582;
    public static final int slide_out_left = 2130968583;
    public static final int slide_out_right = 2130968584;
}
