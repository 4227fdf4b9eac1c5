/*
 * Holds named integer identifier constants for this package's bbs screens as public static final
 * int fields, with no methods and no mutable state. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and a changed number reaches those classes only
 * once they are recompiled. Declaration order is alphabetical-ish and does not follow value order,
 * so neighbours in value are often far apart in the listing, and names that belong together are
 * easiest to find by their numbers.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

public final class R$id {
    /**
     * END (2131099661) is one above START (2131099660) although END is declared first, so
     * declaration order tells nothing about which value is larger.
     */
    public static final int END = 2131099661;
    public static final int START = 2131099660;
    /**
     * attach_image (2131099902), attach_image_status (2131099903) and popwindow_delete
     * (2131099904) form one consecutive run though declared apart.
     */
    public static final int attach_image = 2131099902;
    public static final int attach_image_status = 2131099903;
    /**
     * This value follows classNav (2131099921) and classLine (2131099922) and precedes
     * categoryTopicList (2131099924), so these sit together in value despite different naming
     * styles.
     */
    public static final int bbs_category_show_class = 2131099923;
    public static final int bbs_main = 2131100040;
    /**
     * Each footer bar constant is one below its icon constant: footer_button_good_bar 2131099938
     * and bbs_topic_good_icon 2131099939, footer_reply_bar 2131099940 and the reply icon
     * 2131099941, footer_button_fav_bar 2131099942 and the fav icon 2131099943.
     */
    public static final int bbs_topic_fav_icon = 2131099943;
    public static final int bbs_topic_good_icon = 2131099939;
    public static final int bbs_topic_reply_icon = 2131099941;
    /**
     * The tip constants run bbs_topic_tip_view 2131099945, tip_image 2131099946, tip_msg
     * 2131099947, right after bbs_web_container 2131099944, even though the view is declared last
     * of the three.
     */
    public static final int bbs_topic_tip_image = 2131099946;
    public static final int bbs_topic_tip_msg = 2131099947;
    public static final int bbs_topic_tip_view = 2131099945;
    public static final int bbs_web_container = 2131099944;
    /**
     * The title bar constants form one run from ll_titleBar 2131099925 through ll_left 926,
     * btn_left 927, ll_center 928, tv_title 929, cb_center 930, ll_right 931, btn_ext 932,
     * btn_right 933, to menu_icon 934 and menu_text 935.
     */
    public static final int btn_ext = 2131099932;
    public static final int btn_left = 2131099927;
    public static final int btn_right = 2131099933;
    public static final int cancle_button = 2131099916;
    public static final int categoryTopicList = 2131099924;
    /**
     * The three category tags are declared in reverse of their values: category_super_tag
     * 2131099662, category_child_tag 2131099663, category_class_tag 2131099664.
     */
    public static final int category_child_tag = 2131099663;
    public static final int category_class_tag = 2131099664;
    public static final int category_super_tag = 2131099662;
    public static final int cb_center = 2131099930;
    /**
     * cbar_loading (2131100130) and cbar_msg (2131100131) close the loader run that starts at
     * footer_content 2131100126, loader_tips 127, ivLoaderArrow 128 and pbLoaderWaiting 129.
     */
    public static final int cbar_loading = 2131100130;
    public static final int cbar_msg = 2131100131;
    /**
     * The left, center, ext and right names each come as a triple of consecutive values in the
     * order X_gone, X, X_invisible, e.g. center_gone 2131099651, center 2131099652,
     * center_invisible 2131099653; the four triples together span 2131099648 to 2131099659.
     */
    public static final int center = 2131099652;
    public static final int center_gone = 2131099651;
    public static final int center_invisible = 2131099653;
    public static final int chanel_bar = 2131099960;
    public static final int classLine = 2131099922;
    public static final int classNav = 2131099921;
    public static final int component_nav_layout = 2131099963;
    public static final int component_nav_line = 2131099964;
    public static final int component_toast_msg = 2131099914;
    /**
     * content_layout 2131099687 is followed in value by rl_userInfo 688, userimage 689 and
     * userinfo_layout 690.
     */
    public static final int content_layout = 2131099687;
    public static final int contentframe = 2131099957;
    /**
     * empty 2131099711, loading 712, dataCenter 713, list_my_topics_reply_fav 714, ll_show_no_data
     * 715, iv_no_data 716, tv_no_context 717 and tv_null 718 form one consecutive run.
     */
    public static final int dataCenter = 2131099713;
    public static final int del_btn = 2131099668;
    public static final int describe = 2131099682;
    public static final int empty = 2131099711;
    public static final int ext = 2131099655;
    public static final int ext_gone = 2131099654;
    public static final int ext_invisible = 2131099656;
    public static final int footer_button_fav_bar = 2131099942;
    public static final int footer_content = 2131100126;
    public static final int footer_button_good_bar = 2131099938;
    public static final int footer_navigate_bar = 2131099937;
    public static final int footer_reply_bar = 2131099940;
    public static final int grid_img_none_data = 2131099958;
    public static final int grid_img_none_data_background = 2131099959;
    public static final int header_content = 2131100147;
    public static final int header_title_bar = 2131099936;
    public static final int image = 2131100034;
    public static final int image_bucket_listView = 2131099956;
    public static final int image_gridView = 2131099962;
    public static final int index = 2131100030;
    /**
     * isSelected (2131100092) and isselected (2131100035) differ only in letter case yet hold
     * different values, so code naming one never resolves to the other.
     */
    public static final int isSelected = 2131100092;
    public static final int isselected = 2131100035;
    public static final int itemLine = 2131099969;
    /**
     * The bucket item constants run item_bucket_img 2131100031, item_bucket_name 032,
     * item_bucket_count 033, then image 034 and isselected 035, right after index 030 and
     * viewpager 029.
     */
    public static final int item_bucket_count = 2131100033;
    public static final int item_bucket_img = 2131100031;
    public static final int item_bucket_name = 2131100032;
    public static final int iv_bbs_arrowright = 2131099701;
    public static final int iv_no_data = 2131099716;
    public static final int iv_invitation_arrowright = 2131099704;
    public static final int iv_review_icon = 2131100082;
    /**
     * The download notification constants run from this icon at 2131100152 through filename 153,
     * createtime 154, progress layout 155, progress bar 156, progress text 157, done layout 158
     * and done text 159.
     */
    public static final int iv_status_bar_download_notifications_icon = 2131100152;
    public static final int iv_title_choose_class = 2131099723;
    public static final int iv_title_myhomepage_collect = 2131099710;
    public static final int iv_title_reply = 2131099707;
    public static final int iv_topic_expand = 2131100094;
    /**
     * Only line numbers 1, 3, 5, 6, 7, 8, 9 and 11 exist; each sits just before a tv_ and
     * userInfo_ pair, e.g. iv_userInfo_line1 2131099875, tv_userInfo_userId 876, userInfo_userId
     * 877.
     */
    public static final int iv_userInfo_line1 = 2131099875;
    public static final int iv_userInfo_line11 = 2131099896;
    public static final int iv_userInfo_line3 = 2131099878;
    public static final int iv_userInfo_line5 = 2131099881;
    public static final int iv_userInfo_line6 = 2131099884;
    public static final int iv_userInfo_line7 = 2131099887;
    public static final int iv_userInfo_line8 = 2131099890;
    public static final int iv_userInfo_line9 = 2131099893;
    public static final int ivArrow = 2131100150;
    public static final int ivLoaderArrow = 2131100128;
    public static final int layoutTitle = 2131100148;
    public static final int left = 2131099649;
    public static final int left_gone = 2131099648;
    public static final int left_invisible = 2131099650;
    public static final int limited_choose_img_num = 2131099961;
    public static final int list_my_topics_reply_fav = 2131099714;
    /**
     * listview 2131099955 opens a run through image_bucket_listView 956, contentframe 957,
     * grid_img_none_data 958 and its background 959, chanel_bar 960, limited_choose_img_num 961
     * and image_gridView 962.
     */
    public static final int listview = 2131099955;
    public static final int ll_center = 2131099928;
    public static final int ll_left = 2131099926;
    public static final int ll_loading = 2131099782;
    public static final int ll_myfav_del = 2131100091;
    public static final int ll_nav_bar = 2131100145;
    public static final int ll_right = 2131099931;
    public static final int ll_show_no_data = 2131099715;
    public static final int ll_status_bar_download_notifications_done = 2131100158;
    public static final int ll_status_bar_download_notifications_progress = 2131100155;
    public static final int ll_titleBar = 2131099925;
    public static final int ll_topic_reply_content_expand = 2131100093;
    public static final int loading = 2131099712;
    public static final int loader_tips = 2131100127;
    /**
     * The login constants fill 2131099673 to 2131099683 in screen-like order: login_input,
     * accounts, separate line, password, help, save password, automatic login, forget password,
     * confirm, then describe 682 and login_option 683.
     */
    public static final int login_accounts_help = 2131099677;
    public static final int login_automatic_login = 2131099679;
    public static final int login_confirm = 2131099681;
    public static final int login_forget_password = 2131099680;
    public static final int login_input = 2131099673;
    public static final int login_input_accounts = 2131099674;
    public static final int login_input_password = 2131099676;
    public static final int login_option = 2131099683;
    public static final int login_save_password = 2131099678;
    public static final int login_separate_line = 2131099675;
    public static final int lv_reply_context_list = 2131100096;
    public static final int menu_icon = 2131099934;
    public static final int menu_text = 2131099935;
    public static final int mes = 2131099915;
    public static final int my_fav = 2131099669;
    /**
     * Each tv_title_ constant is one below its myhomepage_ value, e.g. tv_title_prestige
     * 2131099693 and myhomepage_prestige 2131099694, down to tv_title_honor 699 and
     * myhomepage_honor 700.
     */
    public static final int myhomepage_creadit = 2131099696;
    public static final int myhomepage_gold = 2131099698;
    public static final int myhomepage_honor = 2131099700;
    public static final int myhomepage_prestige = 2131099694;
    public static final int myhomepage_userId = 2131099692;
    public static final int nav_text = 2131099965;
    public static final int navLayout = 2131099920;
    public static final int navLine = 2131099919;
    public static final int parent_layout = 2131099918;
    public static final int pbLoaderWaiting = 2131100129;
    public static final int pbWaiting = 2131100151;
    public static final int pb_status_bar_download_notifications_progress = 2131100156;
    public static final int popWindowContent = 2131099966;
    public static final int popwindow_but_cancel = 2131099970;
    public static final int popwindow_title = 2131099967;
    public static final int popwindow_delete = 2131099904;
    /**
     * The post constants run tv_post_title 2131099724, post_content_edit 725, post_quote_content
     * 726, post_content_btn_bar 727, post_content_info 728, post_attachment_gridview 729,
     * tv_phpto_instruction 730 and title_conten 731.
     */
    public static final int post_attachment_gridview = 2131099729;
    public static final int post_content_btn_bar = 2131099727;
    public static final int post_content_edit = 2131099725;
    public static final int post_content_info = 2131099728;
    public static final int post_quote_content = 2131099726;
    public static final int refeshing = 2131099667;
    public static final int refresh_tips = 2131100149;
    public static final int right = 2131099658;
    public static final int right_gone = 2131099657;
    public static final int right_invisible = 2131099659;
    /**
     * Each rl_myhomepage_ row is followed by its title and icon: invitation 2131099702,
     * tv_title_invitation 703, iv_invitation_arrowright 704; answer 705 with tv_title_reply 706
     * and iv_title_reply 707; collect 708, 709, 710.
     */
    public static final int rl_myhomepage_answer = 2131099705;
    public static final int rl_myhomepage_collect = 2131099708;
    public static final int rl_myhomepage_invitation = 2131099702;
    public static final int rl_post_class = 2131099721;
    public static final int rl_userInfo = 2131099688;
    public static final int scroll = 2131099720;
    public static final int sure_button = 2131099917;
    public static final int sv_categories = 2131099971;
    public static final int sv_itemLine = 2131099968;
    public static final int titleBar = 2131099665;
    public static final int title_conten = 2131099731;
    public static final int title_content_layout = 2131099719;
    public static final int title_content_text = 2131100124;
    /**
     * The topic list constants run topic_name 2131100079, topic_creater 080, topic_date 081,
     * iv_review_icon 082, topic_view 083, topic_reply 084; a second run goes topic_subject 087,
     * topic_author 088, topic_create_time 089.
     */
    public static final int topic_author = 2131100088;
    public static final int topic_create_time = 2131100089;
    public static final int topic_creater = 2131100080;
    public static final int topic_date = 2131100081;
    public static final int topic_name = 2131100079;
    public static final int topic_reply = 2131100084;
    public static final int topic_reply_content = 2131100095;
    public static final int topic_reply_count = 2131100098;
    public static final int topic_subject = 2131100087;
    public static final int topic_view = 2131100083;
    public static final int topic_view_count = 2131100097;
    public static final int tv_nav_bar_item = 2131100146;
    public static final int tv_no_context = 2131099717;
    public static final int tv_null = 2131099718;
    public static final int tv_phpto_instruction = 2131099730;
    public static final int tv_popwindow_item = 2131099972;
    public static final int tv_post_title = 2131099724;
    public static final int tv_reply_content = 2131100085;
    public static final int tv_reply_creatTime = 2131100086;
    public static final int tv_status_bar_download_notifications_createtime = 2131100154;
    public static final int tv_status_bar_download_notifications_done = 2131100159;
    public static final int tv_status_bar_download_notifications_filename = 2131100153;
    public static final int tv_status_bar_download_notifications_progress = 2131100157;
    public static final int tv_title = 2131099929;
    public static final int tv_title_choose_class = 2131099722;
    public static final int tv_title_creadit = 2131099695;
    public static final int tv_title_gold = 2131099697;
    public static final int tv_title_honor = 2131099699;
    /**
     * tv_title_image 2131099873 and userInfo_image 2131099874 sit just before the user info
     * triples.
     */
    public static final int tv_title_image = 2131099873;
    public static final int tv_title_invitation = 2131099703;
    public static final int tv_title_myhomepage_collect = 2131099709;
    public static final int tv_title_prestige = 2131099693;
    public static final int tv_title_reply = 2131099706;
    public static final int tv_title_userId = 2131099691;
    public static final int tv_topic_replyCount = 2131100090;
    public static final int tv_userInfo_creadit = 2131099885;
    public static final int tv_userInfo_gold = 2131099888;
    public static final int tv_userInfo_honor = 2131099891;
    public static final int tv_userInfo_introduce = 2131099894;
    public static final int tv_userInfo_nikename = 2131099879;
    public static final int tv_userInfo_prestige = 2131099882;
    public static final int tv_userInfo_userId = 2131099876;
    public static final int userimage = 2131099689;
    public static final int userinfo_layout = 2131099690;
    /**
     * Each userInfo_ constant is one above its tv_userInfo_ counterpart, e.g. tv_userInfo_gold
     * 2131099888 and userInfo_gold 2131099889.
     */
    public static final int userInfo_image = 2131099874;
    public static final int userInfo_nikename = 2131099880;
    public static final int userInfo_userId = 2131099877;
    public static final int userInfo_prestige = 2131099883;
    public static final int userInfo_creadit = 2131099886;
    public static final int userInfo_gold = 2131099889;
    public static final int userInfo_honor = 2131099892;
    public static final int userInfo_introduce = 2131099895;
    public static final int viewpager = 2131100029;
    /**
     * wv_register 2131099781 is directly followed in value by ll_loading 2131099782.
     */
    public static final int wv_register = 2131099781;
    public static final int wv_web_image = 2131100078;
}
