/*
 * Holds named int identifiers for dimensions. Most are compile-time constants that are copied into
 * a referencing class when that class compiles. normal_16dp, normal_2dp and normal_5dp are instead
 * assigned in the static initializer and read at run time. Each int is only an identifier:
 * normal_16dp, for example, stores 2131230769, not 16.
 */
package com.huawei.hedex.mobile.common;

public final class R$dimen {
    /**
     * activity_horizontal_margin and activity_vertical_margin hold the two lowest numbers,
     * 2131230720 and 2131230721; the rest of the file is ordered by name rather than by value.
     */
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    public static final int checkbox_margin = 2131230729;
    public static final int checkbox_padding = 2131230730;
    public static final int checkbox_textsize = 2131230738;
    public static final int common_padding16 = 2131230761;
    public static final int common_padding8 = 2131230760;
    public static final int describe_margintop = 2131230728;
    public static final int describe_textsize = 2131230739;
    public static final int drawablepadding_one = 2131230732;
    public static final int drawablepadding_two = 2131230733;
    public static final int edittext_margin = 2131230731;
    /**
     * The normal_ fields sort as text, so normal_100dp comes before normal_10dp and normal_10sp;
     * look them up by their exact name rather than by position.
     */
    public static final int normal_0dp = 2131230772;
    public static final int normal_100dp = 2131230793;
    public static final int normal_10dp = 2131230776;
    /**
     * Several sizes have both a dp and an sp field, for example normal_10dp (2131230776) and
     * normal_10sp (2131230747). They are separate identifiers, and using one in place of the other
     * still compiles without complaint.
     */
    public static final int normal_10sp = 2131230747;
    public static final int normal_110dp = 2131230782;
    public static final int normal_115dp = 2131230790;
    public static final int normal_120dp = 2131230786;
    public static final int normal_12dp = 2131230771;
    public static final int normal_12sp = 2131230748;
    public static final int normal_140dp = 2131230787;
    public static final int normal_14dp = 2131230770;
    public static final int normal_14sp = 2131230749;
    public static final int normal_15sp = 2131230750;
    /**
     * normal_16dp, normal_2dp and normal_5dp are blank finals, so each must be assigned once in
     * the static block below. Because they are not constant expressions, they cannot be used as
     * switch case labels.
     */
    public static final int normal_16dp;
    public static final int normal_16sp = 2131230751;
    public static final int normal_17sp = 2131230752;
    public static final int normal_18sp = 2131230753;
    public static final int normal_200dp = 2131230794;
    public static final int normal_20dp = 2131230783;
    public static final int normal_20sp = 2131230754;
    public static final int normal_220dp = 2131230781;
    public static final int normal_22dp = 2131230789;
    public static final int normal_22sp = 2131230755;
    public static final int normal_23dp = 2131230784;
    public static final int normal_23sp = 2131230756;
    public static final int normal_240dp = 2131230788;
    public static final int normal_250dp = 2131230792;
    public static final int normal_25dp = 2131230744;
    public static final int normal_25sp = 2131230757;
    public static final int normal_27dp = 2131230745;
    public static final int normal_28sp = 2131230758;
    public static final int normal_29dp = 2131230791;
    public static final int normal_2dp;
    public static final int normal_300dp = 2131230795;
    public static final int normal_30dp = 2131230743;
    public static final int normal_30sp = 2131230759;
    public static final int normal_34dp = 2131230742;
    public static final int normal_35dp = 2131230741;
    public static final int normal_3dp = 2131230763;
    public static final int normal_40dp = 2131230778;
    public static final int normal_45dp = 2131230777;
    public static final int normal_4dp = 2131230773;
    public static final int normal_5dp;
    public static final int normal_60dp = 2131230779;
    public static final int normal_65dp = 2131230780;
    public static final int normal_6dp = 2131230775;
    public static final int normal_70dp = 2131230766;
    public static final int normal_75dp = 2131230765;
    public static final int normal_80dp = 2131230764;
    public static final int normal_88dp = 2131230785;
    public static final int normal_8dp = 2131230767;
    public static final int normal_8sp = 2131230746;
    public static final int normal_9dp = 2131230768;
    public static final int normal_button_height = 2131230734;
    public static final int normal_height_one = 2131230735;
    public static final int normal_height_two = 2131230736;
    public static final int normal_margin = 2131230727;
    public static final int normal_marginTop = 2131230737;
    public static final int normal_padding = 2131230726;
    public static final int title_bar_but_padding = 2131230723;
    public static final int title_bar_but_sp = 2131230725;
    public static final int title_bar_height = 2131230722;
    public static final int title_bar_title_sp = 2131230724;
    public static final int toast_height = 2131230740;
    
    static {
        // These three assignments run when the class is first initialized. Other classes read the
        // field at that point instead of holding a copied value, so a change here reaches them
        // without recompiling them.
        normal_16dp = 2131230769;
        normal_2dp = 2131230762;
        normal_5dp = 2131230774;
    }
}
