/*
 * Holds the ids of four slide animations, which Android APIs such as AnimationUtils.loadAnimation
 * or overridePendingTransition load.
 */
package com.huawei.hedex.mobile.resource;

public final class R$anim {
    public static final int slide_in_left = 2130968581;
    public static final int slide_in_right = 2130968582;
    public static final int slide_out_left = 2130968583;
    public static final int slide_out_right = 2130968584;
}
