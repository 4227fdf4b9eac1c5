/*
 * Holds ids of styles and themes. A theme id passed to setTheme must be set before setContentView,
 * because views already inflated keep the attributes they were built with.
 */
package com.huawei.hedex.mobile.resource;

public final class R$style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int bbsTitleButStyle = 2131427334;
    public static final int bbsTitleStyle = 2131427330;
    public static final int dot_style = 2131427338;
    public static final int listViewStyle = 2131427339;
    public static final int text14black = 2131427336;
    public static final int text18black = 2131427335;
    public static final int text18white = 2131427337;
    public static final int text_normal_Style1 = 2131427331;
    public static final int text_normal_Style2 = 2131427332;
    public static final int text_normal_Style3 = 2131427333;
}
