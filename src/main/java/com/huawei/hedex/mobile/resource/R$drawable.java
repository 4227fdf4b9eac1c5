/*
 * Holds ids of drawable resources used for icons, backgrounds and button states. Views take them
 * through setImageResource or setBackgroundResource, or code loads a Drawable with
 * ContextCompat.getDrawable. Android picks the variant for the screen density and scales it when
 * no exact match exists. Drawables loaded from the same id share their constant state unless
 * mutate() is called, so changing a color filter on one can change the others.
 */
package com.huawei.hedex.mobile.resource;

public final class R$drawable {
    public static final int arrow_down = 2130837504;
    public static final int arrow_up = 2130837505;
    public static final int bbs_home_back = 2130837540;
    public static final int bbs_menu_home = 2130837541;
    /**
     * bbs_menu_home and its _focused and _normal variants hold three consecutive ids. The
     * numbering alone does not tie them together.
     */
    public static final int bbs_menu_home_focused = 2130837542;
    public static final int bbs_menu_home_normal = 2130837543;
    public static final int bbs_post_dropdown = 2130837550;
    public static final int bbs_post_edit = 2130837552;
    public static final int bbs_post_homepage_bg = 2130837558;
    public static final int bbs_post_homepageicon = 2130837561;
    public static final int bbs_post_menu = 2130837563;
    public static final int bbs_post_navimg = 2130837565;
    public static final int bbs_post_navimgleft = 2130837566;
    /**
     * The left, middle and right navigation images each come as a base id followed directly by
     * _normal and _selected, nine consecutive numbers in all.
     */
    public static final int bbs_post_navimgleft_normal = 2130837567;
    public static final int bbs_post_navimgleft_selected = 2130837568;
    public static final int bbs_post_navimgmiddle = 2130837569;
    public static final int bbs_post_navimgmiddle_normal = 2130837570;
    public static final int bbs_post_navimgmiddle_selected = 2130837571;
    public static final int bbs_post_navimgright = 2130837572;
    public static final int bbs_post_navimgright_normal = 2130837573;
    public static final int bbs_post_navimgright_selected = 2130837574;
    public static final int bbs_topic_category_bg = 2130837581;
    public static final int bbs_topic_category_red_bg = 2130837582;
    public static final int button_left_selector = 2130837607;
    public static final int button_right_selector = 2130837609;
    public static final int button_selector = 2130837610;
    /**
     * This entry is filed under drawables even though its name mentions a text color, so it must
     * be referenced by this drawable id, not looked up in R$color.
     */
    public static final int comment_title_bar_but_textcolor = 2130837634;
    public static final int component_popwindow_item_box_bg = 2130837635;
    public static final int corners_button = 2130837646;
    public static final int corners_button_on = 2130837648;
    public static final int corners_left_button = 2130837650;
    public static final int corners_left_button_on = 2130837651;
    public static final int corners_right_button = 2130837655;
    public static final int corners_right_button_on = 2130837656;
    public static final int course_detail_nav_item_divide = 2130837659;
    public static final int cycle_loadingbar_bg = 2130837660;
    public static final int cycle_loadingbar_cycle = 2130837661;
    public static final int cycle_loadingbar_icon = 2130837662;
    public static final int dot_focused = 2130837667;
    public static final int dot_normal = 2130837668;
    public static final int flash = 2130837677;
    public static final int hedexmoible_image__list_bg = 2130837686;
    public static final int hedexmoible_image_arrow_right = 2130837687;
    public static final int hedexmoible_image_btn_bg = 2130837688;
    public static final int hedexmoible_image_post_focused_icon = 2130837689;
    public static final int ic_common_refresh_arrow_down = 2130837691;
    public static final int ic_common_scroll_bar = 2130837692;
    public static final int ic_groupspace_photo_bg = 2130837694;
    public static final int ic_groupspace_popwindow_bg = 2130837695;
    public static final int icon_toast_bg = 2130837711;
    public static final int imag_damaged = 2130837714;
    public static final int load_fail = 2130837718;
    public static final int nav_item_text_color = 2130837758;
    public static final int pop_bg = 2130837773;
    public static final int titlebar_arrow_down = 2130837805;
}
