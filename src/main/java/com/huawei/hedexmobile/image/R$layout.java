/*
 * Integer resource IDs for layouts; each is a key passed to an inflater or to setContentView to
 * build a view tree from that layout. Values rise strictly in listing order, from 2130903072 to
 * 2130903142, with gaps between them.
 */
package com.huawei.hedexmobile.image;

public final class R$layout {
    public static final int bbs_common_title_bar = 2130903072;
    public static final int bbs_commpoent_menu_item = 2130903073;
    public static final int commpoent_pop_list = 2130903079;
    public static final int component_nav_line = 2130903083;
    public static final int component_nav_line_item = 2130903084;
    public static final int component_popwindow = 2130903085;
    public static final int component_popwindow_class = 2130903086;
    public static final int component_popwindow_item_text_bg = 2130903087;
    public static final int component_toast = 2130903088;
    public static final int dialog = 2130903091;
    public static final int dialogtip = 2130903097;
    /**
     * The seven hedexmoible_image entries hold the consecutive values 2130903106 through
     * 2130903112, and the prefix must be written exactly as spelled here.
     */
    public static final int hedexmoible_image_activity_image_view = 2130903106;
    public static final int hedexmoible_image_bucket = 2130903107;
    public static final int hedexmoible_image_choose = 2130903108;
    public static final int hedexmoible_image_grid = 2130903109;
    public static final int hedexmoible_image_item_bucket = 2130903110;
    public static final int hedexmoible_image_item_grid = 2130903111;
    public static final int hedexmoible_image_zoom_image_item = 2130903112;
    public static final int loader_footer = 2130903135;
    /**
     * loading here is a layout ID, while R$id has ll_loading and cbar_loading as separate view IDs
     * with their own numbers.
     */
    public static final int loading = 2130903136;
    public static final int navigation_bar = 2130903139;
    public static final int navigation_bar_item = 2130903140;
    public static final int refresh_header = 2130903141;
    public static final int status_bar_download_notifications = 2130903142;
}
