/*
 * Groups custom attribute ids per widget and names each attribute's position in its group. A
 * widget constructor passes an array, such as CommonTitleBar, to obtainStyledAttributes. It then
 * reads values from the returned TypedArray with the matching index constant and a default, and
 * calls recycle when done. Each array holds R$attr ids in ascending order, and an index constant
 * only makes sense for its own array.
 */
package com.huawei.hedex.mobile.resource;

public final class R$styleable {
    public static final int BaseNavBar_divide = 2;
    public static final int BaseNavBar_divide_width = 3;
    public static final int BaseNavBar_is_auto_resize_textsize = 0;
    public static final int BaseNavBar_is_enable_scroll = 1;
    public static final int BaseNavBar_items = 5;
    public static final int BaseNavBar_selected_position = 4;
    public static final int CommonRatingBar_isIndicator = 1;
    public static final int CommonRatingBar_item_height = 4;
    public static final int CommonRatingBar_item_width = 3;
    public static final int CommonRatingBar_margin_between_star = 5;
    public static final int CommonRatingBar_numstart = 6;
    public static final int CommonRatingBar_progress_base = 7;
    public static final int CommonRatingBar_progress_fill = 8;
    /**
     * Using an index with the wrong array reads the wrong attribute. CommonRatingBar_rating is 2,
     * but on a TypedArray built from DatePicker, slot 2 holds minDate.
     */
    public static final int CommonRatingBar_rating = 2;
    public static final int CommonRatingBar_step_size = 0;
    public static final int CommonTextView_align = 6;
    public static final int CommonTextView_drawable = 5;
    public static final int CommonTextView_drawablePosition = 7;
    public static final int CommonTextView_lineSpace = 4;
    public static final int CommonTextView_maxLines = 3;
    public static final int CommonTextView_text = 2;
    public static final int CommonTextView_textColor = 1;
    public static final int CommonTextView_textSize = 0;
    public static final int CommonTitleBar_center_cb_background = 4;
    public static final int CommonTitleBar_ext_btn_background = 5;
    public static final int CommonTitleBar_ext_btn_text = 7;
    public static final int CommonTitleBar_ext_btn_text_color = 6;
    public static final int CommonTitleBar_left_btn_background = 1;
    public static final int CommonTitleBar_left_btn_text = 2;
    public static final int CommonTitleBar_left_btn_text_color = 3;
    public static final int CommonTitleBar_right_btn_background = 8;
    public static final int CommonTitleBar_right_btn_text = 9;
    public static final int CommonTitleBar_right_btn_text_color = 10;
    public static final int CommonTitleBar_right_btn_text_size = 11;
    /**
     * Worked example: CommonTitleBar_title is 0, and element 0 of CommonTitleBar is 2130771971,
     * R$attr.title. CommonTitleBar_right_btn_text_size is 11, which selects 2130771982,
     * R$attr.right_btn_text_size.
     */
    public static final int CommonTitleBar_title = 0;
    public static final int CommonTitleBar_title_gravity = 13;
    public static final int CommonTitleBar_visible_view = 12;
    public static final int CycleProgressBar_background = 0;
    public static final int CycleProgressBar_cycle_image = 2;
    public static final int CycleProgressBar_inner_image = 1;
    public static final int DatePicker_endYear = 1;
    public static final int DatePicker_maxDate = 3;
    public static final int DatePicker_minDate = 2;
    public static final int DatePicker_startYear = 0;
    /**
     * Indexes run from 0 to length minus 1. CycleProgressBar has three entries, so its constants
     * end at 2.
     */
    public static final int[] CycleProgressBar = {2130771968, 2130771969, 2130771970};
    public static final int[] CommonTitleBar = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public static final int[] BaseNavBar = {2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
    /**
     * CommonRatingBar has nine entries, matching the indexes 0 to 8 declared above.
     */
    public static final int[] CommonRatingBar = {2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
    public static final int[] CommonTextView = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
    /**
     * DatePicker's four ids are R$attr startYear, endYear, minDate and maxDate, at indexes 0 to 3.
     */
    public static final int[] DatePicker = {2130772008, 2130772009, 2130772010, 2130772011};
}
