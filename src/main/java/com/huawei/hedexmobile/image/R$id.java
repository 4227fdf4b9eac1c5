/*
 * Integer identifiers used as view IDs: each is a key given to a view in a layout and used to find
 * that view again, for example through findViewById. Entries are listed by name, with END and
 * START first because capitals sort before lowercase letters. The values follow neither that order
 * nor a single unbroken run.
 */
package com.huawei.hedexmobile.image;

public final class R$id {
    /**
     * START and END differ by one, 2131099660 and 2131099661, and END has the larger value even
     * though it is listed first.
     */
    public static final int END = 2131099661;
    public static final int START = 2131099660;
    public static final int btn_ext = 2131099932;
    public static final int btn_left = 2131099927;
    public static final int btn_right = 2131099933;
    /**
     * cancle_button is spelled as it stands; a corrected name is not a field here and would not
     * compile.
     */
    public static final int cancle_button = 2131099916;
    public static final int cb_center = 2131099930;
    public static final int cbar_loading = 2131100130;
    public static final int cbar_msg = 2131100131;
    /**
     * center, center_gone and center_invisible are three separate IDs, and the left, right and ext
     * groups follow the same pattern. No ID in a group equals its siblings, so code must pick the
     * exact entry it means.
     */
    public static final int center = 2131099652;
    public static final int center_gone = 2131099651;
    public static final int center_invisible = 2131099653;
    public static final int chanel_bar = 2131099960;
    /**
     * component_nav_line here is 2131099964, while R$layout has a field of the same name set to
     * 2130903083. The same name in different tables gives different numbers, so an ID from one
     * table must not be passed where the other kind is expected.
     */
    public static final int component_nav_layout = 2131099963;
    public static final int component_nav_line = 2131099964;
    public static final int component_toast_msg = 2131099914;
    public static final int contentframe = 2131099957;
    public static final int ext = 2131099655;
    public static final int ext_gone = 2131099654;
    public static final int ext_invisible = 2131099656;
    public static final int footer_content = 2131100126;
    public static final int grid_img_none_data = 2131099958;
    public static final int grid_img_none_data_background = 2131099959;
    public static final int header_content = 2131100147;
    public static final int image = 2131100034;
    public static final int image_bucket_listView = 2131099956;
    public static final int image_gridView = 2131099962;
    public static final int index = 2131100030;
    public static final int isselected = 2131100035;
    public static final int itemLine = 2131099969;
    public static final int item_bucket_count = 2131100033;
    public static final int item_bucket_img = 2131100031;
    public static final int item_bucket_name = 2131100032;
    public static final int ivArrow = 2131100150;
    public static final int ivLoaderArrow = 2131100128;
    public static final int iv_status_bar_download_notifications_icon = 2131100152;
    public static final int layoutTitle = 2131100148;
    public static final int left = 2131099649;
    public static final int left_gone = 2131099648;
    public static final int left_invisible = 2131099650;
    public static final int limited_choose_img_num = 2131099961;
    public static final int listview = 2131099955;
    public static final int ll_center = 2131099928;
    public static final int ll_left = 2131099926;
    public static final int ll_loading = 2131099782;
    public static final int ll_nav_bar = 2131100145;
    public static final int ll_right = 2131099931;
    /**
     * The eight status_bar_download_notifications entries take each value from 2131100152 to
     * 2131100159 exactly once.
     */
    public static final int ll_status_bar_download_notifications_done = 2131100158;
    public static final int ll_status_bar_download_notifications_progress = 2131100155;
    public static final int ll_titleBar = 2131099925;
    public static final int loader_tips = 2131100127;
    public static final int menu_icon = 2131099934;
    public static final int menu_text = 2131099935;
    public static final int mes = 2131099915;
    public static final int nav_text = 2131099965;
    public static final int pbLoaderWaiting = 2131100129;
    public static final int pbWaiting = 2131100151;
    public static final int pb_status_bar_download_notifications_progress = 2131100156;
    public static final int popWindowContent = 2131099966;
    public static final int popwindow_but_cancel = 2131099970;
    public static final int popwindow_title = 2131099967;
    public static final int refresh_tips = 2131100149;
    public static final int right = 2131099658;
    public static final int right_gone = 2131099657;
    public static final int right_invisible = 2131099659;
    public static final int sure_button = 2131099917;
    public static final int sv_itemLine = 2131099968;
    public static final int titleBar = 2131099665;
    public static final int tv_nav_bar_item = 2131100146;
    public static final int tv_popwindow_item = 2131099972;
    public static final int tv_status_bar_download_notifications_createtime = 2131100154;
    public static final int tv_status_bar_download_notifications_done = 2131100159;
    public static final int tv_status_bar_download_notifications_filename = 2131100153;
    public static final int tv_status_bar_download_notifications_progress = 2131100157;
    public static final int tv_title = 2131099929;
    public static final int viewpager = 2131100029;
}
