/*
 * Holds named int identifiers for colors. Every field except bbs_tab_bottom is a compile-time
 * constant that is copied into referencing code. bbs_tab_bottom is assigned in the static
 * initializer, so it is read at run time and cannot serve as a switch case label.
 */
package com.huawei.hedex.mobile.common;

public final class R$color {
    /**
     * Fields are ordered by name, not by value: white (2131165184) holds the lowest number, while
     * bbs_photo_cancel sits at 2131165212.
     */
    public static final int bbs_photo_cancel = 2131165212;
    public static final int bbs_tab_bottom;
    public static final int black = 2131165185;
    public static final int blue = 2131165202;
    public static final int blue_16d = 2131165223;
    public static final int category_bg = 2131165205;
    public static final int common_input_suggest = 2131165211;
    public static final int dark_grey = 2131165186;
    public static final int dark_red = 2131165195;
    public static final int gold = 2131165204;
    public static final int gray = 2131165189;
    public static final int green = 2131165201;
    public static final int grey = 2131165190;
    public static final int grey_333 = 2131165218;
    public static final int grey_555 = 2131165215;
    public static final int grey_666 = 2131165214;
    public static final int grey_777 = 2131165216;
    public static final int grey_999 = 2131165217;
    /**
     * grey_BE keeps its upper-case suffix, unlike grey_eb or grey_f6, and references must match
     * that case exactly.
     */
    public static final int grey_BE = 2131165213;
    public static final int grey_aaa = 2131165220;
    public static final int grey_bbb = 2131165221;
    public static final int grey_eb = 2131165191;
    public static final int grey_f6 = 2131165219;
    public static final int groupspace_background_color = 2131165225;
    public static final int light_blue = 2131165203;
    public static final int light_gray = 2131165187;
    public static final int light_grey = 2131165193;
    public static final int light_red = 2131165196;
    public static final int lighter_green = 2131165222;
    public static final int lighter_grey = 2131165188;
    public static final int mm_grey = 2131165192;
    public static final int myhomepage_info = 2131165206;
    public static final int normal_red = 2131165197;
    public static final int red = 2131165194;
    public static final int support_commcon_coloc_41b5e8 = 2131165210;
    public static final int transparent = 2131165198;
    public static final int transparent_half_black = 2131165199;
    public static final int transparent_half_white = 2131165200;
    public static final int userInfo_info = 2131165207;
    public static final int userInfo_introduction = 2131165208;
    public static final int userInfo_line = 2131165209;
    public static final int white = 2131165184;
    
    static {
        // bbs_tab_bottom is a blank final, so it must be set exactly once here before the class
        // finishes initializing; leaving it unassigned fails compilation.
        bbs_tab_bottom = 2131165224;
    }
}
