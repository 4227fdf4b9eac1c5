/*
 * Lists the integer IDs of the app's style and theme resources. Layouts or code pass a field
 * wherever a style resource ID is expected, such as a theme or a text appearance, and the platform
 * resolves the attributes that style defines. Each field is a compile-time constant, so javac
 * inlines its value into every reader, and callers must be recompiled when a value changes.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

/**
 * Values range from 0x7f0b0000 (AppBaseTheme) to 0x7f0b002b (bbs_setting_topics_title).
 * Declarations follow name order with uppercase first, so the two uppercase theme names lead the
 * list and the values jump around below them.
 */
public final class R$style {
  public static final int AppBaseTheme = 0x7f0b0000;
  public static final int AppTheme = 0x7f0b0001;
  public static final int bbsTitleButStyle = 0x7f0b0006;
  public static final int bbsTitleStyle = 0x7f0b0002;
  public static final int bbs_setting_topics_text = 0x7f0b002a;
  public static final int bbs_setting_topics_title = 0x7f0b002b;
  public static final int dialogStyle = 0x7f0b000c;
  public static final int dot_style = 0x7f0b000a;
  public static final int feedbackTVStyle = 0x7f0b000d;
  /**
   * Take the gs_ names as they stand. For example, gs_16_999999 is 0x7f0b000f while nearby gs_16_
   * fields hold 0x7f0b0018 to 0x7f0b0020, so no ID can be inferred from a neighbouring field.
   */
  public static final int gs_12_666666 = 0x7f0b001a;
  public static final int gs_12_999999 = 0x7f0b001b;
  public static final int gs_14_333333 = 0x7f0b001e;
  public static final int gs_14_666666 = 0x7f0b001c;
  public static final int gs_14_999999 = 0x7f0b001d;
  public static final int gs_16_333333 = 0x7f0b0019;
  public static final int gs_16_666666 = 0x7f0b0018;
  public static final int gs_16_808080 = 0x7f0b0020;
  public static final int gs_16_999999 = 0x7f0b000f;
  public static final int gs_16_ff6801 = 0x7f0b001f;
  public static final int gs_18_333333 = 0x7f0b0017;
  public static final int gs_18_666666 = 0x7f0b0015;
  public static final int gs_18_999999 = 0x7f0b0016;
  public static final int gs_20_333333 = 0x7f0b0012;
  public static final int gs_20_666666 = 0x7f0b0013;
  public static final int gs_20_999999 = 0x7f0b0014;
  public static final int gs_22_title = 0x7f0b0011;
  public static final int gs_input_16 = 0x7f0b000e;
  public static final int gs_input_18 = 0x7f0b0021;
  public static final int listViewStyle = 0x7f0b000b;
  public static final int setting_suggest_text_999999 = 0x7f0b0029;
  public static final int setting_suggest_text_ff6800 = 0x7f0b0028;
  public static final int support_title = 0x7f0b0010;
  public static final int text12black = 0x7f0b0025;
  public static final int text12white = 0x7f0b0022;
  public static final int text14black = 0x7f0b0008;
  public static final int text14white = 0x7f0b0023;
  public static final int text16black = 0x7f0b0027;
  public static final int text16white = 0x7f0b0024;
  public static final int text17black = 0x7f0b0026;
  public static final int text18black = 0x7f0b0007;
  public static final int text18white = 0x7f0b0009;
  public static final int text_normal_Style1 = 0x7f0b0003;
  public static final int text_normal_Style2 = 0x7f0b0004;
  public static final int text_normal_Style3 = 0x7f0b0005;
}
