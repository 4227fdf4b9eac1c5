/*
 * Links view attributes to positions in a styled-attribute lookup. Each int[] lists the R$attr IDs
 * for one view type, and each named int is the position of one attribute in its array. For
 * example, obtainStyledAttributes with CommonTitleBar returns a TypedArray whose index 13 holds
 * title_gravity, read through CommonTitleBar_title_gravity. In all six arrays the IDs are in
 * ascending numeric order.
 */
package com.huawei.hedexmobile.image;

public final class R$styleable {
    /**
     * Each index here must equal the position of its attribute in the matching array below. For
     * example, BaseNavBar_divide is 2 and BaseNavBar[2] is R$attr.divide, so reordering an array
     * without renumbering its constants makes each read return another attribute's value.
     */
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
    public static final int CommonRatingBar_rating = 2;
    /**
     * The CommonRatingBar indexes run from 0 to 8 for its nine array entries; step_size is first
     * because its ID, 2130771991, is the smallest in the group.
     */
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
     * The arrays read the R$attr fields, which are compile-time constants, so their values are
     * copied in when this class is compiled; the arrays themselves are built once, when this class
     * is first initialised.
     */
    public static final int[] BaseNavBar = {R$attr.is_auto_resize_textsize, R$attr.is_enable_scroll, R$attr.divide, R$attr.divide_width, R$attr.selected_position, R$attr.items};
    public static final int[] CommonRatingBar = {R$attr.step_size, R$attr.isIndicator, R$attr.rating, R$attr.item_width, R$attr.item_height, R$attr.margin_between_star, R$attr.numstart, R$attr.progress_base, R$attr.progress_fill};
    public static final int[] CommonTextView = {R$attr.textSize, R$attr.textColor, R$attr.text, R$attr.maxLines, R$attr.lineSpace, R$attr.drawable, R$attr.align, R$attr.drawablePosition};
    /**
     * CommonTitleBar lists 14 IDs for indexes 0 to 13. ext_btn_text_color sits at 6, ahead of
     * ext_btn_text at 7, because its ID is smaller.
     */
    public static final int[] CommonTitleBar = {R$attr.title, R$attr.left_btn_background, R$attr.left_btn_text, R$attr.left_btn_text_color, R$attr.center_cb_background, R$attr.ext_btn_background, R$attr.ext_btn_text_color, R$attr.ext_btn_text, R$attr.right_btn_background, R$attr.right_btn_text, R$attr.right_btn_text_color, R$attr.right_btn_text_size, R$attr.visible_view, R$attr.title_gravity};
    public static final int[] CycleProgressBar = {R$attr.background, R$attr.inner_image, R$attr.cycle_image};
    public static final int[] DatePicker = {R$attr.startYear, R$attr.endYear, R$attr.minDate, R$attr.maxDate};
}
