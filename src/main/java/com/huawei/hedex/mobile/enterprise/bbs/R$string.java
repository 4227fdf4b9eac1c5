/*
 * Holds the integer IDs of the app's string resources, one public static final int for each named
 * string. Callers pass a field such as accounts_login to an Android API that takes a string
 * resource ID, such as Context.getString(int) or TextView.setText(int). The platform then looks up
 * the text for the current configuration. The class stores only the numbers, not the text. Each
 * field is a compile-time constant, so javac copies its value into every class that reads it, and
 * a changed value reaches those classes only when they are recompiled too.
 */
package com.huawei.hedex.mobile.enterprise.bbs;

/**
 * Has no instances or methods and serves only as a namespace for the constants. Fields appear in
 * name order, not value order. For example, accounts_account_expired is 0x7f090038, yet
 * accounts_account_forbidden, listed after it, is 0x7f090036. Always use the field itself, and
 * never derive an ID from a neighbouring field or assume adjacent fields differ by one.
 */
public final class R$string {
  /**
   * Uppercase sorts before lowercase, which is why this field comes first. Every value in the
   * class shares the upper part 0x7f09. The lowest is 0x7f090000 (groupspace_common_image_desc)
   * and the highest is 0x7f090094 (bbs_failedLater_lock).
   */
  public static final int WillUseRegistration = 0x7f090011;
  public static final int accounts_account_expired = 0x7f090038;
  public static final int accounts_account_forbidden = 0x7f090036;
  public static final int accounts_account_not_activited = 0x7f090037;
  public static final int accounts_automatic_login = 0x7f090029;
  public static final int accounts_button_login = 0x7f090027;
  public static final int accounts_check_tips = 0x7f090032;
  public static final int accounts_describe = 0x7f09002d;
  public static final int accounts_forget_password = 0x7f09002a;
  public static final int accounts_input_hint = 0x7f09002b;
  public static final int accounts_input_password_hint = 0x7f09002c;
  public static final int accounts_lock_again_tips = 0x7f090034;
  public static final int accounts_lock_tips = 0x7f090033;
  /**
   * The accounts_ fields take values from 0x7f090025 (accounts_register) to 0x7f090039
   * (accounts_password_expired), in a different order from the one listed here.
   */
  public static final int accounts_login = 0x7f090026;
  public static final int accounts_login_fail = 0x7f090030;
  public static final int accounts_login_failed_comment = 0x7f090035;
  public static final int accounts_login_success = 0x7f090031;
  public static final int accounts_password_empty = 0x7f09002f;
  public static final int accounts_password_expired = 0x7f090039;
  public static final int accounts_register = 0x7f090025;
  public static final int accounts_remember_password = 0x7f090028;
  public static final int accounts_username_empty = 0x7f09002e;
  public static final int action_settings = 0x7f09001f;
  public static final int activity_bbs = 0x7f09003b;
  public static final int app_name = 0x7f09001d;
  /**
   * Field order and value order differ here too: the five bbs_add_ fields run 0x7f09006a to
   * 0x7f09006e in the order fav success, fav closed, good success, good self, good closed.
   */
  public static final int bbs_add_fav_closed_tip = 0x7f09006b;
  public static final int bbs_add_fav_success_tip = 0x7f09006a;
  public static final int bbs_add_good_closed_tip = 0x7f09006e;
  public static final int bbs_add_good_self_tip = 0x7f09006d;
  public static final int bbs_add_good_success_tip = 0x7f09006c;
  public static final int bbs_category_no_topic = 0x7f09008a;
  public static final int bbs_click_link_limitted = 0x7f09008d;
  public static final int bbs_del_all = 0x7f09007e;
  public static final int bbs_del_fail = 0x7f09007f;
  public static final int bbs_del_success = 0x7f090080;
  public static final int bbs_delete = 0x7f09007c;
  /**
   * References must spell the mixed-case name exactly as written, because Java identifiers are
   * case-sensitive.
   */
  public static final int bbs_failedLater_lock = 0x7f090094;
  public static final int bbs_favorite_button = 0x7f090040;
  public static final int bbs_good_button = 0x7f09003f;
  public static final int bbs_image_title = 0x7f09003a;
  public static final int bbs_input_more = 0x7f090058;
  public static final int bbs_load_fail = 0x7f09007d;
  public static final int bbs_no_topic = 0x7f090087;
  public static final int bbs_no_topic_fav = 0x7f090089;
  public static final int bbs_no_topic_reply = 0x7f090088;
  public static final int bbs_photo_album = 0x7f09005c;
  public static final int bbs_photo_camera = 0x7f09005b;
  public static final int bbs_photo_upload_alart = 0x7f09005e;
  public static final int bbs_post = 0x7f09005d;
  public static final int bbs_post_at = 0x7f090069;
  public static final int bbs_post_attach_wait_for_approve = 0x7f090059;
  public static final int bbs_post_upload = 0x7f090022;
  public static final int bbs_posting = 0x7f090068;
  public static final int bbs_reply_button = 0x7f09003e;
  public static final int bbs_reply_face = 0x7f090093;
  public static final int bbs_select_null = 0x7f090081;
  public static final int bbs_tips_topic_attachment_fail = 0x7f090072;
  public static final int bbs_tips_topic_class_empty = 0x7f090079;
  public static final int bbs_tips_topic_connect_timeout = 0x7f09007b;
  public static final int bbs_tips_topic_content_empty = 0x7f090078;
  public static final int bbs_tips_topic_no_permission = 0x7f09007a;
  public static final int bbs_tips_topic_post_fail = 0x7f090073;
  public static final int bbs_tips_topic_post_success = 0x7f090071;
  public static final int bbs_tips_topic_reply_empty = 0x7f090077;
  public static final int bbs_tips_topic_reply_fail = 0x7f090075;
  public static final int bbs_tips_topic_reply_success = 0x7f090074;
  public static final int bbs_tips_topic_title_empty = 0x7f090076;
  public static final int bbs_title_face = 0x7f090092;
  public static final int bbs_topic_fav_null = 0x7f090086;
  public static final int bbs_topic_is_lock = 0x7f090091;
  public static final int bbs_topic_no_exists = 0x7f09008b;
  public static final int bbs_topic_reply = 0x7f090085;
  public static final int bbs_user_no_exists = 0x7f09008c;
  /**
   * button_cancle (0x7f09000d) and cancell (0x7f090083) are separate constants that resolve to
   * different resources, so using one in place of the other changes which resource is shown.
   */
  public static final int button_cancle = 0x7f09000d;
  public static final int button_sure = 0x7f090010;
  public static final int can_not_open_file = 0x7f090012;
  public static final int cancell = 0x7f090083;
  public static final int category_all = 0x7f090090;
  public static final int check_update_download_failed = 0x7f090018;
  public static final int check_update_download_successed = 0x7f090017;
  public static final int check_update_error = 0x7f090016;
  public static final int choose_max_image_tip = 0x7f090023;
  public static final int compress_failed = 0x7f09000f;
  public static final int confirm_del = 0x7f090084;
  /**
   * error_network (0x7f090063), network_error (0x7f09000c) and groupspace_error_network
   * (0x7f09000b) are three distinct IDs, so pick the one the screen is meant to use.
   */
  public static final int error_network = 0x7f090063;
  /**
   * The groupspace_ fields fill the lowest twelve values, 0x7f090000 to 0x7f09000b, with no gaps.
   */
  public static final int groupspace_common_click_for_more = 0x7f090007;
  public static final int groupspace_common_image_desc = 0x7f090000;
  public static final int groupspace_common_loading = 0x7f090006;
  public static final int groupspace_common_pull_down_for_refresh = 0x7f090001;
  public static final int groupspace_common_pull_up_for_more = 0x7f090004;
  public static final int groupspace_common_refreshing = 0x7f090003;
  public static final int groupspace_common_release_for_more = 0x7f090005;
  public static final int groupspace_common_release_for_refresh = 0x7f090002;
  public static final int groupspace_error_empty_data = 0x7f090008;
  public static final int groupspace_error_loading_error = 0x7f09000a;
  public static final int groupspace_error_network = 0x7f09000b;
  public static final int groupspace_error_no_more_data = 0x7f090009;
  public static final int have_no_update = 0x7f090015;
  public static final int have_update = 0x7f090014;
  public static final int hello_world = 0x7f09001e;
  public static final int maxsize_image_tip = 0x7f090024;
  /**
   * The myhomepage_ fields form the unbroken run 0x7f090041 to 0x7f09004a. myhomepage_userId
   * (0x7f090043) is not the same ID as userInfo_userId (0x7f09004c).
   */
  public static final int myhomepage_answer = 0x7f090049;
  public static final int myhomepage_collect = 0x7f09004a;
  public static final int myhomepage_creadit = 0x7f090045;
  public static final int myhomepage_gold = 0x7f090046;
  public static final int myhomepage_honor = 0x7f090047;
  public static final int myhomepage_invitation = 0x7f090048;
  public static final int myhomepage_myhomepage = 0x7f090041;
  public static final int myhomepage_prestige = 0x7f090044;
  public static final int myhomepage_userId = 0x7f090043;
  public static final int myhomepage_userInfo = 0x7f090042;
  public static final int network_error = 0x7f09000c;
  public static final int no_data = 0x7f090062;
  public static final int no_login = 0x7f090061;
  public static final int no_this_application = 0x7f09000e;
  /**
   * ok (0x7f090082) and button_sure (0x7f090010) are different resources, even though both names
   * read as confirmations.
   */
  public static final int ok = 0x7f090082;
  public static final int path_is_error = 0x7f090013;
  public static final int post_content = 0x7f090057;
  public static final int post_hint_class = 0x7f090055;
  public static final int post_title = 0x7f090054;
  public static final int post_title_text = 0x7f090056;
  public static final int sdcard_low_size = 0x7f09001a;
  public static final int sdcard_low_size_content = 0x7f09001b;
  public static final int sdcard_no_exist = 0x7f090019;
  public static final int sdcard_no_exist_content = 0x7f09001c;
  /**
   * serviceError and unableCheck use camel case rather than the underscore form of their
   * neighbours, so they must be referenced exactly as spelled.
   */
  public static final int serviceError = 0x7f09008f;
  public static final int support_common_photo_bucket = 0x7f090020;
  public static final int support_common_photographs = 0x7f090021;
  public static final int title_myFav = 0x7f090060;
  public static final int title_myReply = 0x7f09005f;
  public static final int title_mytopics = 0x7f09003c;
  public static final int topic_attach_post = 0x7f09006f;
  public static final int topic_attach_post_format_error = 0x7f090070;
  public static final int topic_post = 0x7f090067;
  public static final int topic_quote = 0x7f090066;
  public static final int topic_reply = 0x7f090065;
  public static final int topic_reply_content = 0x7f090064;
  public static final int topic_view_count = 0x7f09003d;
  public static final int unableCheck = 0x7f09008e;
  /**
   * The userInfo_ fields form the unbroken run 0x7f09004b to 0x7f090053, directly after the
   * myhomepage_ run.
   */
  public static final int userInfo_creadit = 0x7f090050;
  public static final int userInfo_email = 0x7f09004d;
  public static final int userInfo_gold = 0x7f090051;
  public static final int userInfo_honor = 0x7f090052;
  public static final int userInfo_image = 0x7f09004b;
  public static final int userInfo_introduce = 0x7f090053;
  public static final int userInfo_nikename = 0x7f09004e;
  public static final int userInfo_prestige = 0x7f09004f;
  public static final int userInfo_userId = 0x7f09004c;
}
