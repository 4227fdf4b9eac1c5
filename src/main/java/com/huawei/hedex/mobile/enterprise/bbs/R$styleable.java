/*
 * Pairs arrays of attribute IDs with index constants for six custom attribute sets. A view passes
 * an array such as CommonTitleBar to Context.obtainStyledAttributes, then reads each value from
 * the returned TypedArray using the matching index, for example getString(CommonTitleBar_title).
 * An index is a position within its array, not an attribute ID, so it is meaningful only with the
 * array that shares its prefix. The six arrays together cover 0x7f010000 to 0x7f01002b, and no ID
 * appears in two of them.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

public final class R$styleable {
  /**
   * The BaseNavBar_ indices 0 to 5 cover that array's six entries. For example, BaseNavBar_divide
   * = 2 selects 0x7f010013.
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
   * The CommonRatingBar indices 0 to 8 cover its nine entries: step_size = 0 reads 0x7f010017, and
   * progress_fill = 8 reads the last entry, 0x7f01001f.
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
  /**
   * CommonTitleBar uses indices 0 to 13 for its fourteen entries: visible_view = 12 picks
   * 0x7f01000f, and title_gravity = 13 picks 0x7f010010.
   */
  public static final int CommonTitleBar_visible_view = 12;
  public static final int CycleProgressBar_background = 0;
  public static final int CycleProgressBar_cycle_image = 2;
  public static final int CycleProgressBar_inner_image = 1;
  public static final int DatePicker_endYear = 1;
  public static final int DatePicker_maxDate = 3;
  public static final int DatePicker_minDate = 2;
  public static final int DatePicker_startYear = 0;
  /**
   * Each array lists its IDs in ascending order. If an ID is inserted into an array, every index
   * constant for a later position must increase by one. Otherwise the TypedArray reads return a
   * neighbouring attribute's value.
   */
  public static final int[] BaseNavBar = new int[] {
    0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
  };
  public static final int[] CommonRatingBar = new int[] {
    0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
    0x7f01001d, 0x7f01001e, 0x7f01001f
  };
  /**
   * CommonTextView_textSize = 0 reads 0x7f010020, and CommonTextView_drawablePosition = 7 reads
   * the last entry, 0x7f010027.
   */
  public static final int[] CommonTextView = new int[] {
    0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
    0x7f010026, 0x7f010027
  };
  public static final int[] CommonTitleBar = new int[] {
    0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
    0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
    0x7f01000f, 0x7f010010
  };
  /**
   * CycleProgressBar is the shortest array, with three entries, so only indices 0 to 2 are valid;
   * CycleProgressBar_inner_image = 1 picks 0x7f010001.
   */
  public static final int[] CycleProgressBar = new int[] {
    0x7f010000, 0x7f010001, 0x7f010002
  };
  /**
   * DatePicker_minDate = 2 selects 0x7f01002a, and DatePicker_maxDate = 3 selects the final entry,
   * 0x7f01002b.
   */
  public static final int[] DatePicker = new int[] {
    0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
  };
}
