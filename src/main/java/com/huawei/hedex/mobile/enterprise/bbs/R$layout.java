/*
 * Holds named integer constants for the layouts of this package's bbs, login, post and
 * image-picking screens, one public static final int per name. Every value lies in the 2130903xxx
 * range, apart from the id constants, and values strictly increase in declaration order here, with
 * gaps such as 2130903041 to 2130903044. Being compile-time constants, they are copied into
 * reading classes, which must be recompiled to see a change.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

public final class R$layout {
    /**
     * The first value, 2130903040, is the lowest in this class.
     */
    public static final int activity_bbs_image = 2130903040;
    public static final int activity_del_myfav = 2130903041;
    public static final int activity_login = 2130903044;
    public static final int activity_my_homepage = 2130903046;
    public static final int activity_my_subject_reply_fav_list = 2130903047;
    public static final int activity_post = 2130903048;
    public static final int activity_register = 2130903051;
    public static final int activity_reply = 2130903052;
    public static final int activity_user_info = 2130903058;
    public static final int attach_grid_item = 2130903061;
    public static final int attach_image_item = 2130903062;
    public static final int attach_popwindow_delete = 2130903063;
    public static final int bbs_category_class_item = 2130903069;
    public static final int bbs_category_index = 2130903070;
    public static final int bbs_category_item = 2130903071;
    public static final int bbs_common_title_bar = 2130903072;
    public static final int bbs_commpoent_menu_item = 2130903073;
    public static final int bbs_item_item = 2130903074;
    public static final int bbs_item_main = 2130903075;
    public static final int bbs_topic_detail = 2130903076;
    public static final int commpoent_pop_list = 2130903079;
    public static final int component_image_bucket = 2130903080;
    public static final int component_image_choose = 2130903081;
    public static final int component_image_grid = 2130903082;
    public static final int component_nav_line = 2130903083;
    public static final int component_nav_line_item = 2130903084;
    public static final int component_popwindow = 2130903085;
    public static final int component_popwindow_class = 2130903086;
    public static final int component_popwindow_item_text_bg = 2130903087;
    public static final int component_toast = 2130903088;
    public static final int dialog = 2130903091;
    public static final int dialog_delete = 2130903094;
    public static final int dialogtip = 2130903097;
    /**
     * The hedexmoible_image constants are consecutive from 2130903106 to 2130903112, in the same
     * order as their names.
     */
    public static final int hedexmoible_image_activity_image_view = 2130903106;
    public static final int hedexmoible_image_bucket = 2130903107;
    public static final int hedexmoible_image_choose = 2130903108;
    public static final int hedexmoible_image_grid = 2130903109;
    public static final int hedexmoible_image_item_bucket = 2130903110;
    public static final int hedexmoible_image_item_grid = 2130903111;
    public static final int hedexmoible_image_zoom_image_item = 2130903112;
    public static final int hw_support_bbs_fragment = 2130903115;
    public static final int image = 2130903121;
    public static final int item_bbs_topic = 2130903122;
    public static final int item_bbs_topic_reply_content = 2130903123;
    public static final int item_image_bucket = 2130903124;
    public static final int item_image_grid = 2130903125;
    public static final int item_myfav = 2130903126;
    public static final int item_myfav_del = 2130903127;
    public static final int item_myreply = 2130903128;
    public static final int item_mytopic = 2130903129;
    public static final int item_title_class_content = 2130903133;
    /**
     * loader_footer 2130903135 and loading 2130903136 are adjacent, like navigation_bar 139 and
     * navigation_bar_item 140.
     */
    public static final int loader_footer = 2130903135;
    public static final int loading = 2130903136;
    public static final int navigation_bar = 2130903139;
    public static final int navigation_bar_item = 2130903140;
    public static final int refresh_header = 2130903141;
    /**
     * The last and highest value here is 2130903142.
     */
    public static final int status_bar_download_notifications = 2130903142;
}
