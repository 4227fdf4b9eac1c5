/*
 * Holds named int identifiers for views. Many fields are blank finals set in the static
 * initializer, so code reads them at run time. The fields with inline initializers are constants
 * that are copied into referencing classes at compile time. A switch over these IDs can use only
 * the constant fields as case labels.
 */
package com.huawei.hedex.mobile.common;

public final class R$id {
    /**
     * START (2131099660) and END (2131099661) are the only all-upper-case names, and their values
     * come right after right_invisible (2131099659).
     */
    public static final int END = 2131099661;
    public static final int START = 2131099660;
    public static final int btn_ext;
    public static final int btn_left;
    public static final int btn_right;
    /**
     * cancle_button and chanel_bar keep these spellings, and references must match them exactly.
     */
    public static final int cancle_button;
    public static final int cb_center;
    public static final int cbar_loading;
    public static final int cbar_msg;
    /**
     * Each of left, center, ext and right has _gone and _invisible forms with adjacent numbers,
     * and the base name's value sits between them. For example, center_gone is 2131099651, center
     * is 2131099652 and center_invisible is 2131099653.
     */
    public static final int center = 2131099652;
    public static final int center_gone = 2131099651;
    public static final int center_invisible = 2131099653;
    public static final int chanel_bar = 2131099960;
    public static final int component_nav_layout = 2131099963;
    public static final int component_nav_line;
    public static final int component_toast_msg;
    public static final int contentframe = 2131099957;
    public static final int ext = 2131099655;
    public static final int ext_gone = 2131099654;
    public static final int ext_invisible = 2131099656;
    public static final int footer_content;
    public static final int grid_img_none_data = 2131099958;
    public static final int grid_img_none_data_background = 2131099959;
    public static final int header_content;
    public static final int image = 2131100034;
    public static final int image_bucket_listView = 2131099956;
    public static final int image_gridView = 2131099962;
    public static final int index = 2131100030;
    public static final int isselected = 2131100035;
    /**
     * itemLine (2131099969) and sv_itemLine (2131099968) are separate IDs one apart, and pairing a
     * view with the wrong one still compiles.
     */
    public static final int itemLine;
    public static final int item_bucket_count = 2131100033;
    public static final int item_bucket_img = 2131100031;
    public static final int item_bucket_name = 2131100032;
    /**
     * header_content, refresh_tips, ivArrow and pbWaiting hold 2131100147 and 2131100149 to
     * 2131100151. footer_content, loader_tips, ivLoaderArrow and pbLoaderWaiting hold 2131100126
     * to 2131100129. The two sets are distinct despite their parallel names.
     */
    public static final int ivArrow;
    public static final int ivLoaderArrow;
    /**
     * The eight status_bar_download_notifications IDs fill 2131100152 through 2131100159 with no
     * gaps. Only this iv_ one is a constant; the other seven are set in the static block.
     */
    public static final int iv_status_bar_download_notifications_icon = 2131100152;
    public static final int layoutTitle = 2131100148;
    public static final int left = 2131099649;
    public static final int left_gone = 2131099648;
    public static final int left_invisible = 2131099650;
    public static final int limited_choose_img_num = 2131099961;
    public static final int listview = 2131099955;
    public static final int ll_center;
    public static final int ll_left;
    public static final int ll_loading = 2131099782;
    public static final int ll_nav_bar = 2131100145;
    public static final int ll_right;
    public static final int ll_status_bar_download_notifications_done;
    public static final int ll_status_bar_download_notifications_progress;
    public static final int ll_titleBar;
    public static final int loader_tips;
    public static final int menu_icon = 2131099934;
    public static final int menu_text = 2131099935;
    public static final int mes;
    public static final int nav_text;
    public static final int pbLoaderWaiting;
    public static final int pbWaiting;
    public static final int pb_status_bar_download_notifications_progress;
    public static final int popWindowContent = 2131099966;
    public static final int popwindow_but_cancel;
    public static final int popwindow_title = 2131099967;
    public static final int refresh_tips;
    public static final int right = 2131099658;
    public static final int right_gone = 2131099657;
    public static final int right_invisible = 2131099659;
    public static final int sure_button;
    public static final int sv_itemLine = 2131099968;
    public static final int titleBar = 2131099665;
    public static final int tv_nav_bar_item = 2131100146;
    public static final int tv_popwindow_item;
    public static final int tv_status_bar_download_notifications_createtime;
    public static final int tv_status_bar_download_notifications_done;
    public static final int tv_status_bar_download_notifications_filename;
    public static final int tv_status_bar_download_notifications_progress;
    public static final int tv_title;
    public static final int viewpager = 2131100029;
    
    static {
        // Each blank final declared above gets exactly one assignment in this block; a field left
        // unassigned, or assigned twice, fails compilation.
        btn_ext = 2131099932;
        btn_left = 2131099927;
        btn_right = 2131099933;
        cancle_button = 2131099916;
        cb_center = 2131099930;
        cbar_loading = 2131100130;
        cbar_msg = 2131100131;
        component_nav_line = 2131099964;
        component_toast_msg = 2131099914;
        footer_content = 2131100126;
        header_content = 2131100147;
        itemLine = 2131099969;
        ivArrow = 2131100150;
        ivLoaderArrow = 2131100128;
        ll_center = 2131099928;
        ll_left = 2131099926;
        ll_right = 2131099931;
        ll_status_bar_download_notifications_done = 2131100158;
        ll_status_bar_download_notifications_progress = 2131100155;
        ll_titleBar = 2131099925;
        loader_tips = 2131100127;
        mes = 2131099915;
        nav_text = 2131099965;
        pbLoaderWaiting = 2131100129;
        pbWaiting = 2131100151;
        pb_status_bar_download_notifications_progress = 2131100156;
        popwindow_but_cancel = 2131099970;
        refresh_tips = 2131100149;
        sure_button = 2131099917;
        tv_popwindow_item = 2131099972;
        tv_status_bar_download_notifications_createtime = 2131100154;
        tv_status_bar_download_notifications_done = 2131100159;
        tv_status_bar_download_notifications_filename = 2131100153;
        tv_status_bar_download_notifications_progress = 2131100157;
        tv_title = 2131099929;
    }
}
