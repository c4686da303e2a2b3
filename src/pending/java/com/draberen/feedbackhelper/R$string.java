/*
 * Gives names to a long run of large int values so that other code can use a name in place of a
 * literal. Most fields get their value from an initializer, which makes them compile-time
 * constants that javac copies into every class reading them. Thirty-eight fields are declared
 * blank instead. The static block at the end assigns them, so readers load those from this class
 * at run time. No method reads or changes any field, and the private constructor means the class
 * is never instantiated.
 */
package com.draberen.feedbackhelper;

/**
 * Because the class is final and its only constructor is private, it can have no subclass and no
 * instance, and every member is static. It works purely as a namespace. Since the type is declared
 * top-level under the name R$string, other source code must write R$string, dollar sign included,
 * to reach it.
 */
public final class R$string {
  /**
   * Private and empty. A call from outside the class does not compile, and nothing inside the
   * class calls it, so no R$string object is ever created.
   */
  private R$string() {}

  /**
   * Initialized with a literal, so this is a constant variable. A class compiled against it stores
   * 2131951616 in its own constant pool, and reading it does not start initialization of R$string.
   * Changing the number here reaches callers only after they are recompiled, not just when this
   * class is rebuilt.
   */
  public static final int REQUEST_PERMISSION_DENIED_DESCRIPTION = 2131951616;

  /**
   * 2131951617 is exactly one above the field before it. Adjacency is not kept across the list,
   * though, so code must not derive one field's value by adding an offset to another's.
   */
  public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 2131951617;

  public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131951618;

  public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131951619;

  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131951620;

  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 2131951621;

  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131951622;

  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 2131951623;

  public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131951624;

  public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131951625;

  public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 2131951626;

  /**
   * Follows REQUEST_PERMISSION_DESCRIPT_SMS at 2131951626 with 2131951627. The uppercase fields
   * and this lowercase group therefore share one numeric run with no gap between them.
   */
  public static final int abc_action_bar_home_description = 2131951627;

  public static final int abc_action_bar_up_description = 2131951628;

  public static final int abc_action_menu_overflow_description = 2131951629;

  public static final int abc_action_mode_done = 2131951630;

  public static final int abc_activity_chooser_view_see_all = 2131951631;

  public static final int abc_activitychooserview_choose_application = 2131951632;

  public static final int abc_capital_off = 2131951633;

  public static final int abc_capital_on = 2131951634;

  public static final int abc_menu_alt_shortcut_label = 2131951635;

  public static final int abc_menu_ctrl_shortcut_label = 2131951636;

  public static final int abc_menu_delete_shortcut_label = 2131951637;

  public static final int abc_menu_enter_shortcut_label = 2131951638;

  public static final int abc_menu_function_shortcut_label = 2131951639;

  public static final int abc_menu_meta_shortcut_label = 2131951640;

  public static final int abc_menu_shift_shortcut_label = 2131951641;

  public static final int abc_menu_space_shortcut_label = 2131951642;

  public static final int abc_menu_sym_shortcut_label = 2131951643;

  public static final int abc_prepend_shortcut_label = 2131951644;

  public static final int abc_search_hint = 2131951645;

  public static final int abc_searchview_description_clear = 2131951646;

  public static final int abc_searchview_description_query = 2131951647;

  public static final int abc_searchview_description_search = 2131951648;

  public static final int abc_searchview_description_submit = 2131951649;

  public static final int abc_searchview_description_voice = 2131951650;

  public static final int abc_shareactionprovider_share_with = 2131951651;

  public static final int abc_shareactionprovider_share_with_application = 2131951652;

  public static final int abc_toolbar_collapse_description = 2131951653;

  /**
   * 2131951654 heads a short pair. account_cancellation comes next at 2131951655, and after that
   * the run breaks.
   */
  public static final int account = 2131951654;

  public static final int account_cancellation = 2131951655;

  /**
   * account_cancellation is 2131951655 and this field is 2131951665, so the nine ints from
   * 2131951656 to 2131951664 belong to no field here. A table indexed by value minus 2131951616
   * would have holes at slots 40 through 48.
   */
  public static final int action_dialog_ai_quota = 2131951665;

  public static final int action_dialog_ai_quota_dark = 2131951666;

  public static final int action_dialog_ai_quota_limit = 2131951667;

  public static final int action_dialog_ai_quota_limit_dark = 2131951668;

  public static final int action_dialog_vip_end_time = 2131951669;

  public static final int action_dialog_vip_end_time_dark = 2131951670;

  /**
   * 2131951671 comes right after action_dialog_vip_end_time_dark at 2131951670. Six fields from
   * 2131951665 to 2131951670 fill that span without a gap.
   */
  public static final int action_yes = 2131951671;

  public static final int activity_title_back = 2131951672;

  public static final int activity_title_confirm = 2131951673;

  public static final int add_btn = 2131951674;

  public static final int add_image = 2131951675;

  public static final int ago = 2131951676;

  public static final int ai_action_title_creation = 2131951677;

  public static final int ai_action_title_edit_rag = 2131951678;

  public static final int ai_action_title_rag = 2131951679;

  public static final int ai_apply_current_note = 2131951680;

  public static final int ai_apply_new_note = 2131951681;

  public static final int ai_apply_success = 2131951682;

  public static final int ai_apply_title = 2131951683;

  public static final int ai_brain_storm_write = 2131951684;

  public static final int ai_candid_write = 2131951685;

  public static final int ai_colloquial_write = 2131951686;

  public static final int ai_confident_write = 2131951687;

  public static final int ai_content_correction_write = 2131951688;

  public static final int ai_continu_write = 2131951689;

  public static final int ai_dialog_title_action_chooser = 2131951690;

  public static final int ai_expand_write = 2131951691;

  public static final int ai_format_beautification_write = 2131951692;

  /**
   * Skips 2131951693, which lies one past ai_format_beautification_write at 2131951692. With holes
   * like this, a field's position in the list cannot be turned into its value: this is the field
   * after ai_format_beautification_write but its value is two above it.
   */
  public static final int ai_free_write = 2131951694;

  public static final int ai_friendly_write = 2131951695;

  public static final int ai_hint_user_prompt = 2131951696;

  public static final int ai_hint_user_prompt_free_prompt = 2131951697;

  public static final int ai_key_point = 2131951698;

  public static final int ai_key_point_extraction_write = 2131951699;

  public static final int ai_limit_character = 2131951700;

  public static final int ai_model_filing = 2131951701;

  public static final int ai_modern_my_rag = 2131951702;

  public static final int ai_modern_poetry_write = 2131951703;

  public static final int ai_modern_rag = 2131951704;

  public static final int ai_outline_write = 2131951705;

  public static final int ai_polish_ideas = 2131951706;

  public static final int ai_polish_write = 2131951707;

  public static final int ai_professional_write = 2131951708;

  /**
   * Two ints, 2131951709 and 2131951710, lie between ai_professional_write at 2131951708 and this
   * field at 2131951711, and no field here takes either of them.
   */
  public static final int ai_refine_write = 2131951711;

  /**
   * 2131951713 leaves 2131951712 unused, one past ai_refine_write at 2131951711, so successive
   * fields in this group step by one or by two.
   */
  public static final int ai_request_failed = 2131951713;

  public static final int ai_request_limit = 2131951714;

  public static final int ai_result_action_apply = 2131951715;

  public static final int ai_result_action_cancel = 2131951716;

  public static final int ai_result_action_change_tone = 2131951717;

  public static final int ai_result_action_modify_prompt = 2131951718;

  public static final int ai_result_action_rewrite = 2131951719;

  public static final int ai_result_confirm = 2131951720;

  public static final int ai_result_confirm_cancel = 2131951721;

  public static final int ai_safe_warning_confirm = 2131951722;

  public static final int ai_safe_warning_desc = 2131951723;

  public static final int ai_safe_warning_not_fonfirm = 2131951724;

  public static final int ai_safe_warning_title = 2131951725;

  public static final int ai_stop_output = 2131951726;

  public static final int ai_tip = 2131951727;

  public static final int ai_tip_cancelled = 2131951728;

  public static final int ai_tip_empty = 2131951729;

  public static final int ai_tip_err = 2131951730;

  public static final int ai_tone_shift_write = 2131951731;

  /**
   * One int, 2131951732, is skipped after ai_tone_shift_write at 2131951731.
   */
  public static final int ai_xiaohongshu_write = 2131951733;

  /**
   * 2131951734 directly follows the field above at 2131951733, and the next two fields continue
   * the run to 2131951736.
   */
  public static final int alert_dialog_action_install = 2131951734;

  public static final int alert_dialog_msg_text_boom_not_exist = 2131951735;

  public static final int alert_dialog_title_notice = 2131951736;

  public static final int all_image_folder_list = 2131951737;

  /**
   * Jumps from all_image_folder_list at 2131951737 to 2131951739, leaving 2131951738 unused. The
   * same one-int hole appears again between this field and the next at 2131951741.
   */
  public static final int app_email_uninstall_dlg_msg_suffix = 2131951739;

  public static final int app_music_share_uninstall_dlg_msg_suffix = 2131951741;

  public static final int app_musicfx_uninstall_dlg_msg_suffix = 2131951742;

  public static final int app_name = 2131951743;

  public static final int app_note_uninstall_dlg_msg_suffix = 2131951744;

  public static final int app_screen_recorder_uninstall_dlg_msg_suffix = 2131951746;

  public static final int app_uninstall_app_dlg_msg_with_prefix = 2131951747;

  public static final int app_uninstall_confirm_dlg_msg_prefix = 2131951748;

  public static final int app_uninstall_dlg_msg_with_prefix = 2131951749;

  public static final int app_yd_dict_uninstall_dlg_msg_suffix = 2131951750;

  public static final int appbar_scrolling_view_behavior = 2131951751;

  /**
   * Declared without an initializer, this is a blank final. The static block at the end must
   * assign it exactly once, or the class will not compile. It receives 2131951752, which sits
   * between appbar_scrolling_view_behavior at 2131951751 and auto_install_log at 2131951754.
   * Because it is not a constant expression, it cannot label a switch case or supply an annotation
   * element.
   */
  public static final int archived_full_report;

  /**
   * Set to 2131951753 in the static block. Unlike the literal-initialized fields, every read of it
   * compiles to a field load from R$string. A change to its value is therefore seen by callers
   * once this class is rebuilt, without recompiling them.
   */
  public static final int archived_partial_report;

  /**
   * The literal 2131951754 continues directly after the two blank finals above. Blank and
   * initialized fields thus share one numeric sequence, and the only thing separating them is
   * where the value is written.
   */
  public static final int auto_install_log = 2131951754;

  public static final int auto_install_tips = 2131951755;

  public static final int auto_install_title = 2131951756;

  public static final int auto_progress_des = 2131951757;

  public static final int auto_progress_title = 2131951758;

  public static final int auto_update_cancel = 2131951759;

  public static final int auto_update_ignore = 2131951760;

  public static final int auto_update_install = 2131951761;

  public static final int auto_update_log = 2131951762;

  public static final int auto_update_ok = 2131951763;

  public static final int auto_update_tip_mobile = 2131951764;

  public static final int auto_update_tip_mobile_force = 2131951765;

  public static final int auto_update_tip_wifi = 2131951766;

  public static final int auto_update_tip_wifi_force = 2131951767;

  public static final int auto_update_title = 2131951768;

  public static final int auto_update_version = 2131951769;

  /**
   * auto_update_version ends the previous run at 2131951769, so 2131951770 and 2131951771 go
   * unused before this field's 2131951772.
   */
  public static final int back_to_settings = 2131951772;

  /**
   * 2131951787 is fifteen above back_to_settings, so the fourteen ints between them belong to no
   * field in this class.
   */
  public static final int bg_auto_download_string = 2131951787;

  public static final int bhm_large_count_format = 2131951788;

  public static final int bhm_title_bar_left_btn = 2131951789;

  public static final int bhm_title_bar_right_btn = 2131951790;

  public static final int blind_add_note_text = 2131951791;

  public static final int blind_back_list_text = 2131951792;

  public static final int blind_big_boom = 2131951793;

  public static final int blind_delete_complete = 2131951794;

  public static final int blind_delete_text = 2131951795;

  public static final int blind_detail_image_text = 2131951796;

  public static final int blind_finish_text = 2131951797;

  public static final int blind_folder_rename = 2131951798;

  public static final int blind_image_cut_text = 2131951799;

  public static final int blind_image_delete_text = 2131951800;

  public static final int blind_image_descri_text = 2131951801;

  public static final int blind_image_download_save_failed = 2131951802;

  public static final int blind_image_download_text = 2131951803;

  public static final int blind_image_preview_save = 2131951804;

  public static final int blind_image_preview_save_failed = 2131951805;

  public static final int blind_image_preview_save_success = 2131951806;

  public static final int blind_image_preview_text = 2131951807;

  public static final int blind_insert_image_text = 2131951808;

  public static final int blind_markdown_bold_text = 2131951809;

  public static final int blind_markdown_center_text = 2131951810;

  public static final int blind_markdown_list_text = 2131951811;

  public static final int blind_markdown_quote_text = 2131951812;

  public static final int blind_markdown_title_text = 2131951813;

  public static final int blind_no_text_format_txt = 2131951814;

  public static final int blind_restore_text = 2131951815;

  public static final int blind_send_text = 2131951816;

  public static final int blind_star_text = 2131951817;

  public static final int bottom_sheet_behavior = 2131951818;

  public static final int bottomsheet_action_collapse = 2131951819;

  public static final int bottomsheet_action_expand = 2131951820;

  public static final int bottomsheet_action_expand_halfway = 2131951821;

  public static final int bottomsheet_drag_handle_clicked = 2131951822;

  public static final int bottomsheet_drag_handle_content_description = 2131951823;

  public static final int btn_cancel = 2131951824;

  public static final int btn_complete = 2131951826;

  public static final int btn_done = 2131951827;

  public static final int btn_next = 2131951828;

  /**
   * btn_next is 2131951828 and this field is 2131951831, so 2131951829 and 2131951830 are unused.
   */
  public static final int btn_skip = 2131951831;

  /**
   * Blank final, assigned 2131951832 in the static block. That value is one above btn_skip, so it
   * slots into the neighbouring literal run even though it is written far below.
   */
  public static final int build_failed_report;

  /**
   * Blank final, assigned 2131951833. Like build_failed_report, it cannot be used in a constant
   * expression, such as a case label or a compile-time string concatenation of its value.
   */
  public static final int building_report;

  /**
   * The literal 2131951834 resumes right after building_report's 2131951833 from the static block.
   */
  public static final int bullet_sms_jump_dialog_ask_download = 2131951834;

  public static final int bullet_sms_jump_dialog_content = 2131951835;

  public static final int bullet_sms_jump_to_appstore = 2131951836;

  public static final int bullet_sms_sub_title = 2131951837;

  public static final int bullet_sms_title = 2131951838;

  public static final int buy_vip_hint_enroll = 2131951841;

  public static final int buy_vip_hint_renew = 2131951842;

  public static final int call_info = 2131951846;

  public static final int call_notes_contacts = 2131951847;

  public static final int call_notification_answer_action = 2131951848;

  public static final int call_notification_answer_video_action = 2131951849;

  public static final int call_notification_decline_action = 2131951850;

  public static final int call_notification_hang_up_action = 2131951851;

  public static final int call_notification_incoming_text = 2131951852;

  public static final int call_notification_ongoing_text = 2131951853;

  public static final int call_notification_screening_text = 2131951854;

  public static final int can_not_add_audio = 2131951855;

  public static final int can_not_add_vedio = 2131951856;

  public static final int cancel = 2131951857;

  public static final int candidate_copy_tips = 2131951859;

  public static final int candidate_cut_tips = 2131951860;

  public static final int canditate_tips_next_half = 2131951861;

  public static final int canditate_tips_prev_half = 2131951862;

  public static final int center_setting_activity_title = 2131951863;

  public static final int change_settings = 2131951864;

  public static final int character_counter_content_description = 2131951865;

  public static final int character_counter_overflowed_content_description = 2131951866;

  public static final int character_counter_pattern = 2131951867;

  public static final int check_dialog_btn = 2131951868;

  public static final int check_dialog_confirm = 2131951869;

  public static final int check_dialog_content_dot = 2131951870;

  public static final int check_dialog_error_message = 2131951871;

  public static final int check_dialog_error_title = 2131951872;

  public static final int check_dialog_none_message = 2131951873;

  public static final int check_dialog_none_title = 2131951874;

  public static final int check_dialog_title = 2131951875;

  public static final int choose_picture_gocamera = 2131951879;

  public static final int choose_pitture_go_gallery = 2131951880;

  public static final int chose_date = 2131951881;

  /**
   * chose_date is 2131951881 and this field is 2131952127, a difference of 246. The 245 ints
   * between them have no field here, so range checks over these values cannot assume density.
   */
  public static final int clear_search_desc = 2131952127;

  public static final int clear_search_text = 2131952128;

  public static final int clear_text_end_icon_content_description = 2131952129;

  /**
   * 2131952133 follows clear_text_end_icon_content_description at 2131952129, leaving three ints
   * unused.
   */
  public static final int close_drawer = 2131952133;

  public static final int close_sheet = 2131952134;

  public static final int cmcc_case_data_status_changed = 2131952136;

  public static final int common_ai_back_confirm = 2131952139;

  public static final int common_ai_back_content = 2131952140;

  public static final int common_ai_back_page_title = 2131952141;

  public static final int common_ai_back_title = 2131952142;

  public static final int common_ai_not_save = 2131952143;

  public static final int common_ai_save = 2131952144;

  public static final int common_ai_save_content = 2131952145;

  public static final int common_ai_save_title = 2131952146;

  /**
   * common_ai_save_title is 2131952146 and this field is 2131952148, so 2131952147 is skipped.
   */
  public static final int common_delete_confirm = 2131952148;

  public static final int common_delete_content = 2131952149;

  public static final int common_delete_title = 2131952150;

  public static final int common_finish_ai = 2131952151;

  public static final int common_finish_ai_content = 2131952152;

  public static final int common_finish_cancel = 2131952153;

  public static final int common_finish_confirm = 2131952154;

  /**
   * One int, 2131952155, is skipped after common_finish_confirm at 2131952154.
   */
  public static final int common_network_error_content1 = 2131952156;

  public static final int common_network_error_content2 = 2131952157;

  public static final int common_network_error_retry = 2131952158;

  public static final int common_network_error_toast = 2131952159;

  public static final int common_unable_to_find_Alog = 2131952160;

  /**
   * Blank final, assigned 2131952165. The literal field above ends at 2131952160, so 2131952161
   * through 2131952164 sit unused before this field.
   */
  public static final int complete_failed_report;

  /**
   * Blank final, assigned 2131952166 in the static block, one above complete_failed_report.
   */
  public static final int completing_report;

  /**
   * Blank final, assigned 2131952167. Its order among the static block's assignments does not
   * matter, because none of those statements reads another field.
   */
  public static final int compress_failed_report;

  /**
   * Blank final, assigned 2131952168. A read of it is what triggers initialization of R$string,
   * and therefore runs the static block, if nothing else has done so first.
   */
  public static final int compressing_paused_report;

  /**
   * Blank final, assigned 2131952169. It is the last of five blank finals in a row, covering
   * 2131952165 to 2131952169.
   */
  public static final int compressing_report;

  /**
   * The literal 2131952170 carries on straight from compressing_report's 2131952169. The five
   * blank finals above it leave no hole in the numbers.
   */
  public static final int confCall = 2131952170;

  /**
   * 2131952172 leaves 2131952171 unused, one past confCall.
   */
  public static final int config_featureFactory = 2131952172;

  public static final int confirm = 2131952173;

  public static final int confirm_cancel = 2131952175;

  public static final int confirm_cancel_ai_content = 2131952176;

  public static final int confirm_reminder = 2131952178;

  public static final int conflict_call_info = 2131952180;

  public static final int conflict_device_name = 2131952181;

  public static final int conflict_device_name_unknow = 2131952182;

  public static final int connection_copy = 2131952183;

  /**
   * This field and the nineteen below it hold the twenty consecutive values 2131952186 to
   * 2131952205. Their names share one prefix.
   */
  public static final int daltedex_classify_book_hotel_airline = 2131952186;

  public static final int daltedex_classify_car_service = 2131952187;

  public static final int daltedex_classify_crank = 2131952188;

  public static final int daltedex_classify_crime = 2131952189;

  public static final int daltedex_classify_customer_service = 2131952190;

  public static final int daltedex_classify_decoration = 2131952191;

  public static final int daltedex_classify_education = 2131952192;

  public static final int daltedex_classify_enterprise = 2131952193;

  public static final int daltedex_classify_express = 2131952194;

  public static final int daltedex_classify_financial_products = 2131952195;

  public static final int daltedex_classify_fraud = 2131952196;

  public static final int daltedex_classify_headhunting = 2131952197;

  public static final int daltedex_classify_house_agent = 2131952198;

  public static final int daltedex_classify_insurance = 2131952199;

  public static final int daltedex_classify_others = 2131952200;

  public static final int daltedex_classify_promote_sales = 2131952201;

  public static final int daltedex_classify_public_service = 2131952202;

  public static final int daltedex_classify_recruitment = 2131952203;

  public static final int daltedex_classify_repair = 2131952204;

  public static final int daltedex_classify_ring_once = 2131952205;

  /**
   * Although its name sorts before the daltedex_ group above in spelling, this field's value,
   * 2131952207, is higher than every value in that group. The order of values therefore does not
   * follow the spelling of the names.
   */
  public static final int create_note = 2131952207;

  public static final int create_notes_fail_too_many = 2131952208;

  /**
   * 2131952213 is six above create_notes_fail_too_many's 2131952208, and the next field jumps
   * again to 2131952215.
   */
  public static final int data_tracker_app_create = 2131952213;

  /**
   * Skips 2131952214, and the field after this one skips 2131952216. From there the data_tracker_
   * fields climb by one to 2131952240.
   */
  public static final int data_tracker_app_start = 2131952215;

  public static final int data_tracker_create_new = 2131952217;

  public static final int data_tracker_create_new_rls = 2131952218;

  public static final int data_tracker_detail_camera = 2131952219;

  public static final int data_tracker_detail_camera_rls = 2131952220;

  public static final int data_tracker_detail_delete = 2131952221;

  public static final int data_tracker_detail_delete_rls = 2131952222;

  public static final int data_tracker_detail_gallery = 2131952223;

  public static final int data_tracker_detail_gallery_rls = 2131952224;

  public static final int data_tracker_detail_image_count = 2131952225;

  public static final int data_tracker_detail_image_count_rls = 2131952226;

  public static final int data_tracker_detail_img_corp = 2131952227;

  public static final int data_tracker_detail_img_corp_rls = 2131952228;

  public static final int data_tracker_detail_img_sort = 2131952229;

  public static final int data_tracker_detail_img_sort_rls = 2131952230;

  public static final int data_tracker_detail_mark = 2131952231;

  public static final int data_tracker_detail_mark_rls = 2131952232;

  public static final int data_tracker_detail_text_count = 2131952233;

  public static final int data_tracker_detail_text_count_rls = 2131952234;

  public static final int data_tracker_dialog_send_email = 2131952235;

  public static final int data_tracker_dialog_send_email_rls = 2131952236;

  public static final int data_tracker_dialog_send_pic = 2131952237;

  public static final int data_tracker_dialog_send_pic_rls = 2131952238;

  public static final int data_tracker_dialog_send_text = 2131952239;

  public static final int data_tracker_dialog_send_text_rls = 2131952240;

  /**
   * 2131952242 leaves 2131952241 unused, so the data_tracker_ fields do not form one unbroken run.
   */
  public static final int data_tracker_list_delete = 2131952242;

  public static final int data_tracker_list_delete_rls = 2131952243;

  public static final int data_tracker_list_mark = 2131952244;

  public static final int data_tracker_list_mark_rls = 2131952245;

  public static final int data_tracker_list_notes_count = 2131952246;

  public static final int data_tracker_list_notes_count_rls = 2131952247;

  public static final int data_tracker_list_search = 2131952248;

  public static final int data_tracker_list_search_rls = 2131952249;

  public static final int data_tracker_list_sort = 2131952250;

  public static final int data_tracker_list_sort_rls = 2131952251;

  public static final int data_tracker_markdown_notes_count = 2131952252;

  public static final int data_tracker_markdown_notes_count_rls = 2131952253;

  public static final int data_tracker_notes_folder = 2131952254;

  public static final int data_tracker_notes_folder_rls = 2131952255;

  public static final int data_tracker_save_pic = 2131952256;

  public static final int data_tracker_save_pic_rls = 2131952257;

  /**
   * save_pic_rls is 2131952257 and this field is 2131952260, so 2131952258 and 2131952259 are
   * unused inside this named group.
   */
  public static final int data_tracker_share_pic = 2131952260;

  public static final int data_tracker_share_pic_rls = 2131952261;

  public static final int date_picker_day = 2131952262;

  public static final int date_picker_month = 2131952263;

  public static final int date_picker_year = 2131952264;

  public static final int date_time_picker_hour = 2131952265;

  public static final int date_time_picker_minute = 2131952266;

  public static final int days = 2131952267;

  public static final int default_error_message = 2131952268;

  public static final int default_popup_window_title = 2131952269;

  public static final int default_sim_name = 2131952270;

  public static final int delete = 2131952271;

  public static final int delete_btn = 2131952272;

  public static final int delete_dialog_confirm = 2131952273;

  public static final int delete_note = 2131952274;

  public static final int delete_note_confirm = 2131952275;

  public static final int description = 2131952276;

  public static final int description_close_button = 2131952277;

  public static final int detail_actionbar_back = 2131952280;

  public static final int detail_actionbar_list = 2131952281;

  public static final int detail_note_image_describe_hint = 2131952282;

  public static final int dialog_add_contact = 2131952283;

  public static final int dialog_add_mail_contact = 2131952284;

  public static final int dialog_call = 2131952285;

  /**
   * dialog_call is 2131952285 and this field is 2131952291, so five ints are unused between them.
   */
  public static final int dialog_send_mail = 2131952291;

  public static final int dialog_send_message = 2131952292;

  public static final int dialog_view_contact = 2131952294;

  public static final int discard_label = 2131952297;

  public static final int dlg_title_notice = 2131952298;

  /**
   * Jumps from dlg_title_notice at 2131952298 to 2131952306, skipping seven ints.
   */
  public static final int drag_sidebar_recyclebin_toast = 2131952306;

  public static final int drag_sidebar_save_toast = 2131952307;

  public static final int drag_sidebar_title = 2131952308;

  public static final int dropdown_menu = 2131952309;

  /**
   * dropdown_menu is 2131952309 and this field is 2131952327, leaving seventeen ints unused.
   */
  public static final int enter_password = 2131952327;

  public static final int enter_save_power_alert_text = 2131952328;

  public static final int enter_save_power_alert_title = 2131952329;

  public static final int enter_save_power_ok = 2131952330;

  public static final int erroVerificationCode = 2131952331;

  public static final int error_a11y_label = 2131952332;

  public static final int error_cert_not_found = 2131952333;

  public static final int error_cert_not_yet = 2131952334;

  public static final int error_icon_content_description = 2131952335;

  public static final int error_message = 2131952336;

  public static final int error_title = 2131952337;

  public static final int error_too_large = 2131952338;

  public static final int error_too_many_requests = 2131952339;

  /**
   * error_too_many_requests is 2131952339 and this field is 2131952344, a gap of four unused ints.
   */
  public static final int exposed_dropdown_menu_content_description = 2131952344;

  public static final int ext_media_ready_notification_title = 2131952345;

  public static final int fab_transformation_scrim_behavior = 2131952346;

  public static final int fab_transformation_sheet_behavior = 2131952347;

  public static final int fail_load_image_text = 2131952349;

  public static final int fail_load_other_text = 2131952350;

  public static final int fake_call_default_name = 2131952351;

  public static final int feature_region = 2131952352;

  /**
   * Blank final, assigned 2131952353, one above the literal feature_region. It opens a feedback_
   * group in which blank and initialized fields are mixed.
   */
  public static final int feedback_add_err_pic;

  /**
   * Blank final, assigned 2131952354 in the static block.
   */
  public static final int feedback_add_pic_err_type;

  /**
   * Blank final, assigned 2131952355, one below feedback_description_limit on the next field line.
   */
  public static final int feedback_add_pic_limit;

  /**
   * The only feedback_ field with an initializer, holding 2131952356. Its neighbours get
   * 2131952355 and 2131952357 in the static block. A switch may use this field as a case label but
   * cannot use feedback_add_pic_limit or feedback_sdk_name.
   */
  public static final int feedback_description_limit = 2131952356;

  /**
   * Blank final, assigned 2131952357. Callers read it through R$string at run time rather than
   * having it inlined.
   */
  public static final int feedback_sdk_name;

  /**
   * Blank final, assigned 2131952358.
   */
  public static final int feedback_sdk_version;

  /**
   * Blank final, assigned 2131952359.
   */
  public static final int feedback_text_over;

  /**
   * Blank final, assigned 2131952360. fg_fail follows at 2131952361, so the feedback_ group spans
   * 2131952353 to 2131952360 with no gaps.
   */
  public static final int feedback_uploading_report;

  public static final int fg_fail = 2131952361;

  public static final int fg_refresh = 2131952362;

  public static final int fg_tips = 2131952363;

  public static final int fingerprint_back_toast = 2131952364;

  public static final int fingerprint_or_password = 2131952365;

  public static final int fingerprint_unrecognized = 2131952366;

  public static final int fingerprint_using_password = 2131952367;

  public static final int folder_action_create = 2131952369;

  public static final int folder_action_edit = 2131952370;

  public static final int folder_all_notes = 2131952371;

  public static final int folder_calling = 2131952372;

  public static final int folder_create = 2131952373;

  public static final int folder_create_failed = 2131952374;

  public static final int folder_delete = 2131952375;

  public static final int folder_delete_contains_notes = 2131952376;

  public static final int folder_delete_dialog_txt = 2131952377;

  public static final int folder_delete_ignore_notes = 2131952378;

  public static final int folder_delete_title = 2131952379;

  public static final int folder_deleteall_dialog_title_txt = 2131952380;

  public static final int folder_name_exist_reinput = 2131952383;

  public static final int folder_name_null_reinput = 2131952384;

  public static final int folder_recycle_bin = 2131952385;

  public static final int folder_rename = 2131952386;

  public static final int folder_rename_failed = 2131952387;

  public static final int folder_star = 2131952388;

  public static final int folder_sync_time_str = 2131952389;

  public static final int folder_titlebar_delete_btn_txt = 2131952390;

  /**
   * folder_titlebar_delete_btn_txt is 2131952390 and this field is 2131952403, so twelve ints go
   * unused between them.
   */
  public static final int forbiden_sync_without_wifi = 2131952403;

  public static final int forget_password = 2131952405;

  public static final int format_mode_title = 2131952406;

  public static final int func_cloudgallery_uninstall_dlg_msg_suffix = 2131952407;

  public static final int func_recharge_uninstall_dlg_msg_suffix = 2131952408;

  public static final int func_textboom_uninstall_dlg_msg_suffix = 2131952409;

  public static final int func_uninstall_dlg_msg_prefix = 2131952410;

  public static final int future = 2131952411;

  public static final int gif_too_large = 2131952413;

  public static final int go_open_permission = 2131952414;

  public static final int guide_content_1 = 2131952415;

  public static final int guide_content_2 = 2131952416;

  public static final int guide_content_3 = 2131952417;

  public static final int guide_login_dialog_content = 2131952418;

  public static final int guide_login_dialog_title = 2131952419;

  public static final int guide_title_1 = 2131952420;

  public static final int guide_title_2 = 2131952421;

  public static final int guide_title_3 = 2131952422;

  public static final int hide_bottom_view_on_scroll_behavior = 2131952424;

  public static final int hide_password = 2131952425;

  /**
   * hide_password is 2131952425 and this field is 2131952433, so seven ints are unused.
   */
  public static final int hold_key_of = 2131952433;

  public static final int hours_ago = 2131952434;

  public static final int icon_content_description = 2131952435;

  public static final int idea_pills_shortcut_as_home_msg = 2131952436;

  public static final int idea_pills_shortcut_as_sidekey_msg = 2131952437;

  public static final int idea_pills_shortcut_key_title = 2131952438;

  public static final int image_context_max_length_error_message = 2131952439;

  public static final int image_note = 2131952440;

  public static final int in_progress = 2131952442;

  public static final int incorrect_password = 2131952443;

  public static final int indeterminate = 2131952444;

  public static final int indicator_content_des = 2131952445;

  public static final int inputVerificationCode = 2131952450;

  public static final int install_alpha_ignore = 2131952451;

  public static final int install_alpha_now = 2131952452;

  public static final int install_message = 2131952453;

  public static final int install_text = 2131952454;

  public static final int invalid_date = 2131952455;

  public static final int item_view_role_description = 2131952457;

  public static final int just_now = 2131952458;

  public static final int key_external_derectory_device_parameter = 2131952459;

  /**
   * Blank final, assigned 2131952460. It sits between the literals
   * key_external_derectory_device_parameter at 2131952459 and label_update at 2131952461, so it
   * fills the run rather than leaving a hole.
   */
  public static final int label_report_content;

  /**
   * Starts a run of literals from 2131952461 to 2131952474 that runs through label_updating.
   */
  public static final int label_update = 2131952461;

  public static final int label_update_exit = 2131952462;

  public static final int label_update_immediately = 2131952463;

  public static final int label_update_install = 2131952464;

  public static final int label_update_later = 2131952465;

  public static final int label_update_now = 2131952466;

  public static final int label_update_open = 2131952467;

  public static final int label_update_open_desc = 2131952468;

  public static final int label_update_open_desc_old = 2131952469;

  public static final int label_update_open_download = 2131952470;

  public static final int label_update_open_exit = 2131952471;

  public static final int label_update_open_later = 2131952472;

  public static final int label_update_open_title = 2131952473;

  public static final int label_updating = 2131952474;

  public static final int leave_trash_area = 2131952478;

  public static final int list_all_image_folder = 2131952479;

  public static final int load_error_content = 2131952482;

  public static final int load_error_open_failed = 2131952483;

  public static final int load_error_reload = 2131952484;

  public static final int loading_login = 2131952488;

  /**
   * loading_login is 2131952488 and this field is 2131952494, so five ints are unused. Two more
   * are skipped before loginPassword.
   */
  public static final int loginBtn = 2131952494;

  public static final int loginPassword = 2131952497;

  /**
   * loginPassword is 2131952497 and this field reaches 2131952500, leaving 2131952498 and
   * 2131952499 unused.
   */
  public static final int loginVerificationCode = 2131952500;

  public static final int login_cloud_to_share_to_webpage = 2131952501;

  public static final int login_for_ai_free_time = 2131952502;

  public static final int login_for_ai_free_time_dark = 2131952503;

  public static final int long_length_weibo_stored_in_gallery = 2131952508;

  public static final int long_length_weibo_stored_in_gallery_smartisan = 2131952509;

  public static final int low_info = 2131952510;

  /**
   * From here through max_select_limitation, the values run unbroken from 2131952511 to
   * 2131952555: forty-five fields for forty-five ints.
   */
  public static final int m3_exceed_max_badge_text_suffix = 2131952511;

  public static final int m3_ref_typeface_brand_medium = 2131952512;

  public static final int m3_ref_typeface_brand_regular = 2131952513;

  public static final int m3_ref_typeface_plain_medium = 2131952514;

  public static final int m3_ref_typeface_plain_regular = 2131952515;

  public static final int m3_sys_motion_easing_emphasized = 2131952516;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952517;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952518;

  public static final int m3_sys_motion_easing_emphasized_path_data = 2131952519;

  public static final int m3_sys_motion_easing_legacy = 2131952520;

  public static final int m3_sys_motion_easing_legacy_accelerate = 2131952521;

  public static final int m3_sys_motion_easing_legacy_decelerate = 2131952522;

  public static final int m3_sys_motion_easing_linear = 2131952523;

  public static final int m3_sys_motion_easing_standard = 2131952524;

  public static final int m3_sys_motion_easing_standard_accelerate = 2131952525;

  public static final int m3_sys_motion_easing_standard_decelerate = 2131952526;

  public static final int mark_down_bold = 2131952527;

  public static final int mark_down_center = 2131952528;

  public static final int mark_down_list = 2131952529;

  public static final int mark_down_quite = 2131952530;

  public static final int mark_down_title = 2131952531;

  public static final int markdown_format_txt = 2131952532;

  public static final int material_clock_display_divider = 2131952533;

  public static final int material_clock_toggle_content_description = 2131952534;

  public static final int material_hour_24h_suffix = 2131952535;

  public static final int material_hour_selection = 2131952536;

  public static final int material_hour_suffix = 2131952537;

  public static final int material_minute_selection = 2131952538;

  public static final int material_minute_suffix = 2131952539;

  public static final int material_motion_easing_accelerated = 2131952540;

  public static final int material_motion_easing_decelerated = 2131952541;

  public static final int material_motion_easing_emphasized = 2131952542;

  public static final int material_motion_easing_linear = 2131952543;

  public static final int material_motion_easing_standard = 2131952544;

  public static final int material_slider_range_end = 2131952545;

  public static final int material_slider_range_start = 2131952546;

  public static final int material_slider_value = 2131952547;

  public static final int material_timepicker_am = 2131952548;

  public static final int material_timepicker_clock_mode_description = 2131952549;

  public static final int material_timepicker_hour = 2131952550;

  public static final int material_timepicker_minute = 2131952551;

  public static final int material_timepicker_pm = 2131952552;

  public static final int material_timepicker_select_time = 2131952553;

  public static final int material_timepicker_text_input_mode_description = 2131952554;

  /**
   * 2131952555 ends the forty-five-value run. minutes_ago then jumps to 2131952559.
   */
  public static final int max_select_limitation = 2131952555;

  public static final int minutes_ago = 2131952559;

  public static final int missing_app = 2131952560;

  public static final int missing_name = 2131952561;

  public static final int modify_phone_number = 2131952566;

  public static final int more_btn = 2131952569;

  public static final int more_setting_value_filing = 2131952571;

  public static final int move_to_folder_title = 2131952573;

  /**
   * 2131952583 opens a run that continues without a break to mtrl_timepicker_confirm at
   * 2131952650.
   */
  public static final int msg_permission_call_phone = 2131952583;

  public static final int msg_permission_camera = 2131952584;

  public static final int msg_permission_external_storage = 2131952585;

  public static final int msg_permission_get_account = 2131952586;

  public static final int msg_permission_read_contact = 2131952587;

  public static final int msg_permission_read_write_sdcard = 2131952588;

  /**
   * The mtrl_ fields from here down hold 2131952589 through 2131952650 with each value used once,
   * in declaration order.
   */
  public static final int mtrl_badge_numberless_content_description = 2131952589;

  public static final int mtrl_checkbox_button_icon_path_checked = 2131952590;

  public static final int mtrl_checkbox_button_icon_path_group_name = 2131952591;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131952592;

  public static final int mtrl_checkbox_button_icon_path_name = 2131952593;

  public static final int mtrl_checkbox_button_path_checked = 2131952594;

  public static final int mtrl_checkbox_button_path_group_name = 2131952595;

  public static final int mtrl_checkbox_button_path_name = 2131952596;

  public static final int mtrl_checkbox_button_path_unchecked = 2131952597;

  public static final int mtrl_checkbox_state_description_checked = 2131952598;

  public static final int mtrl_checkbox_state_description_indeterminate = 2131952599;

  public static final int mtrl_checkbox_state_description_unchecked = 2131952600;

  public static final int mtrl_chip_close_icon_content_description = 2131952601;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131952602;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131952603;

  public static final int mtrl_picker_a11y_next_month = 2131952604;

  public static final int mtrl_picker_a11y_prev_month = 2131952605;

  public static final int mtrl_picker_announce_current_range_selection = 2131952606;

  public static final int mtrl_picker_announce_current_selection = 2131952607;

  public static final int mtrl_picker_announce_current_selection_none = 2131952608;

  public static final int mtrl_picker_cancel = 2131952609;

  public static final int mtrl_picker_confirm = 2131952610;

  public static final int mtrl_picker_date_header_selected = 2131952611;

  public static final int mtrl_picker_date_header_title = 2131952612;

  public static final int mtrl_picker_date_header_unselected = 2131952613;

  public static final int mtrl_picker_day_of_week_column_header = 2131952614;

  public static final int mtrl_picker_end_date_description = 2131952615;

  public static final int mtrl_picker_invalid_format = 2131952616;

  public static final int mtrl_picker_invalid_format_example = 2131952617;

  public static final int mtrl_picker_invalid_format_use = 2131952618;

  public static final int mtrl_picker_invalid_range = 2131952619;

  public static final int mtrl_picker_navigate_to_current_year_description = 2131952620;

  public static final int mtrl_picker_navigate_to_year_description = 2131952621;

  public static final int mtrl_picker_out_of_range = 2131952622;

  public static final int mtrl_picker_range_header_only_end_selected = 2131952623;

  public static final int mtrl_picker_range_header_only_start_selected = 2131952624;

  public static final int mtrl_picker_range_header_selected = 2131952625;

  public static final int mtrl_picker_range_header_title = 2131952626;

  public static final int mtrl_picker_range_header_unselected = 2131952627;

  public static final int mtrl_picker_save = 2131952628;

  public static final int mtrl_picker_start_date_description = 2131952629;

  public static final int mtrl_picker_text_input_date_hint = 2131952630;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952631;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952632;

  public static final int mtrl_picker_text_input_day_abbr = 2131952633;

  public static final int mtrl_picker_text_input_month_abbr = 2131952634;

  public static final int mtrl_picker_text_input_year_abbr = 2131952635;

  public static final int mtrl_picker_today_description = 2131952636;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952637;

  public static final int mtrl_picker_toggle_to_day_selection = 2131952638;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131952639;

  public static final int mtrl_picker_toggle_to_year_selection = 2131952640;

  public static final int mtrl_switch_thumb_group_name = 2131952641;

  public static final int mtrl_switch_thumb_path_checked = 2131952642;

  public static final int mtrl_switch_thumb_path_morphing = 2131952643;

  public static final int mtrl_switch_thumb_path_name = 2131952644;

  public static final int mtrl_switch_thumb_path_pressed = 2131952645;

  public static final int mtrl_switch_thumb_path_unchecked = 2131952646;

  public static final int mtrl_switch_track_decoration_path = 2131952647;

  public static final int mtrl_switch_track_path = 2131952648;

  public static final int mtrl_timepicker_cancel = 2131952649;

  public static final int mtrl_timepicker_confirm = 2131952650;

  /**
   * mtrl_timepicker_confirm is 2131952650 and this field is 2131952653, so 2131952651 and
   * 2131952652 are unused.
   */
  public static final int navigation_menu = 2131952653;

  public static final int networkConnectError = 2131952654;

  public static final int networkDisconnected = 2131952655;

  public static final int new_app_already_downloaded = 2131952660;

  public static final int new_note = 2131952661;

  public static final int new_notes_name = 2131952662;

  public static final int new_recording = 2131952664;

  public static final int new_register_dlg_confirm = 2131952665;

  public static final int new_register_dlg_content_calendar = 2131952666;

  public static final int new_register_dlg_content_contacts = 2131952667;

  public static final int new_register_dlg_content_gallery = 2131952668;

  public static final int new_register_dlg_content_ideapill = 2131952669;

  public static final int new_register_dlg_content_notes = 2131952670;

  public static final int new_register_dlg_title = 2131952671;

  public static final int new_task = 2131952672;

  /**
   * new_task is 2131952672 and this field is 2131952677, so four ints are unused.
   */
  public static final int no = 2131952677;

  public static final int no_account = 2131952678;

  public static final int no_text_format_txt = 2131952680;

  public static final int not_selected = 2131952683;

  public static final int note_context_max_length_error_message = 2131952685;

  public static final int note_context_max_length_error_title = 2131952686;

  public static final int notes_share_img = 2131952694;

  public static final int notification_warning_dialog_cancel_btn = 2131952695;

  public static final int notification_warning_dialog_msg = 2131952696;

  public static final int notification_warning_dialog_ok_btn = 2131952697;

  public static final int null_note_summary = 2131952698;

  public static final int null_note_title = 2131952699;

  /**
   * null_note_title is 2131952699 and this field is 2131952703, leaving three ints unused.
   */
  public static final int passwd_reset_content = 2131952703;

  public static final int passwd_reset_title = 2131952704;

  public static final int passwordError = 2131952706;

  public static final int passwordFormatError = 2131952707;

  public static final int password_cancel = 2131952710;

  /**
   * password_cancel is 2131952710 and this field is 2131952713, so 2131952711 and 2131952712 are
   * unused.
   */
  public static final int password_toggle_content_description = 2131952713;

  public static final int password_try_later = 2131952714;

  /**
   * Opens an unbroken run from 2131952715 to permisson_sdk at 2131952741.
   */
  public static final int path_password_eye = 2131952715;

  public static final int path_password_eye_mask_strike_through = 2131952716;

  public static final int path_password_eye_mask_visible = 2131952717;

  public static final int path_password_strike_through = 2131952718;

  public static final int permission_agree = 2131952719;

  public static final int permission_btn_setting = 2131952720;

  public static final int permission_camera_tip = 2131952721;

  public static final int permission_cancel = 2131952722;

  public static final int permission_contacts_tip = 2131952723;

  public static final int permission_device_id_tip = 2131952724;

  public static final int permission_dialog_title = 2131952725;

  public static final int permission_disagree = 2131952726;

  public static final int permission_go_to_settings = 2131952727;

  public static final int permission_grant_text = 2131952728;

  public static final int permission_grant_text_content = 2131952729;

  public static final int permission_grant_title = 2131952730;

  public static final int permission_grant_url_privacy_policy = 2131952731;

  public static final int permission_grant_url_user_agreement = 2131952732;

  public static final int permission_location_tip = 2131952733;

  public static final int permission_microphone_tip = 2131952734;

  public static final int permission_multi_tip = 2131952735;

  public static final int permission_pre_tip_device_id = 2131952736;

  public static final int permission_pre_tip_location = 2131952737;

  public static final int permission_pre_title = 2131952738;

  public static final int permission_request = 2131952739;

  public static final int permission_storage_tip = 2131952740;

  public static final int permisson_sdk = 2131952741;

  /**
   * permisson_sdk is 2131952741 and this field is 2131952750, so eight ints are unused. The
   * pinned_ and preset_ fields then climb by one up to privacy_policy at 2131952777.
   */
  public static final int pinned_checked_body = 2131952750;

  public static final int pinned_checked_title = 2131952751;

  public static final int pinned_del_btn_name = 2131952752;

  public static final int pinned_failed = 2131952753;

  public static final int pinned_failed_changed = 2131952754;

  public static final int pinned_failed_in_pc_mode = 2131952755;

  public static final int pinned_failed_invalid = 2131952756;

  public static final int pinned_new_task = 2131952757;

  public static final int pinned_new_task_cancel = 2131952758;

  public static final int pinned_new_task_ok = 2131952759;

  public static final int pinned_new_task_title = 2131952760;

  public static final int pinned_wrong_exit = 2131952761;

  public static final int pinned_wrong_exit_btn = 2131952762;

  public static final int preset_note_001 = 2131952763;

  public static final int preset_note_002 = 2131952764;

  public static final int preset_note_003 = 2131952765;

  public static final int preset_note_004_china = 2131952766;

  public static final int preset_tip1_create_note = 2131952767;

  public static final int preset_tip2_long_press_sort = 2131952768;

  public static final int preset_tip3_delete_note = 2131952769;

  public static final int preset_tip4_insert_image = 2131952770;

  public static final int preset_tip5_markdown = 2131952771;

  public static final int preset_tip6_share_by_link = 2131952772;

  public static final int preset_tip7_share_by_align_img = 2131952773;

  public static final int preset_tip8_web_notes = 2131952774;

  public static final int preset_tip9_weibo_reward = 2131952775;

  public static final int primission_overview = 2131952776;

  public static final int privacy_policy = 2131952777;

  /**
   * 2131952780 is followed by three blank finals, 2131952781 to 2131952783, before the literal
   * problem_description_hint at 2131952784.
   */
  public static final int problem_description_button_next = 2131952780;

  /**
   * Blank final, assigned 2131952781.
   */
  public static final int problem_description_dialog_cancel;

  /**
   * Blank final, assigned 2131952782.
   */
  public static final int problem_description_dialog_info;

  /**
   * Blank final, assigned 2131952783.
   */
  public static final int problem_description_dialog_ok;

  /**
   * The literal 2131952784 follows the three blank finals above without a gap.
   */
  public static final int problem_description_hint = 2131952784;

  public static final int problem_description_image_introduction = 2131952785;

  /**
   * Blank final, assigned 2131952786, between the literals problem_description_image_introduction
   * at 2131952785 and problem_network_toast at 2131952787.
   */
  public static final int problem_description_select_same_file;

  public static final int problem_network_toast = 2131952787;

  public static final int problem_user_info_email = 2131952788;

  public static final int product_codename = 2131952789;

  public static final int product_fixed_codename = 2131952790;

  public static final int promotion_title = 2131952791;

  public static final int prompt_login_message = 2131952793;

  public static final int prompt_login_neg_btn = 2131952794;

  public static final int prompt_login_pos_btn = 2131952795;

  public static final int prompt_login_title = 2131952796;

  public static final int pull_to_refresh = 2131952798;

  public static final int pull_to_refresh_refreshing = 2131952799;

  public static final int qrcode_message = 2131952803;

  public static final int querying_contacts = 2131952804;

  /**
   * Blank final, assigned 2131952805, between querying_contacts at 2131952804 and quick_delete at
   * 2131952806.
   */
  public static final int queued_for_upload;

  public static final int quick_delete = 2131952806;

  /**
   * quick_delete is 2131952806 and this field is 2131952999, a difference of 193. The 192 ints
   * between them belong to no field here.
   */
  public static final int range_end = 2131952999;

  public static final int range_start = 2131953000;

  /**
   * Blank final, assigned 2131953003. range_start above is 2131953000, so 2131953001 and
   * 2131953002 are unused. This field opens five blank finals in a row.
   */
  public static final int ready_to_archive_report;

  /**
   * Blank final, assigned 2131953004.
   */
  public static final int ready_to_complete_report;

  /**
   * Blank final, assigned 2131953005.
   */
  public static final int ready_to_compress_report;

  /**
   * Blank final, assigned 2131953006.
   */
  public static final int ready_to_transmit_report;

  /**
   * Blank final, assigned 2131953007. recognize_no_result follows at 2131953008, so the five blank
   * finals above fill 2131953003 to 2131953007 exactly.
   */
  public static final int ready_to_upload_report;

  public static final int recognize_no_result = 2131953008;

  public static final int reconnectNetwork = 2131953009;

  public static final int recycle_notes_count_rls = 2131953010;

  public static final int release_to_refresh = 2131953012;

  public static final int relogin_cancel = 2131953013;

  public static final int relogin_notice_dialog = 2131953014;

  public static final int remove_rtf_style_conform_message = 2131953015;

  /**
   * Blank final, assigned 2131953026. remove_rtf_style_conform_message is 2131953015, so ten ints
   * are unused before this field.
   */
  public static final int report_failed_notification;

  /**
   * Blank final, assigned 2131953027.
   */
  public static final int report_success_notification;

  /**
   * 2131953030 leaves 2131953028 and 2131953029 unused after report_success_notification.
   */
  public static final int restore_delete_note_complete = 2131953030;

  public static final int restore_delete_note_message_txt = 2131953031;

  public static final int restore_delete_note_txt = 2131953032;

  public static final int restore_dialog_title_txt = 2131953033;

  public static final int review_button_cancel = 2131953034;

  public static final int review_button_confirm = 2131953035;

  public static final int review_button_continue = 2131953036;

  /**
   * review_button_continue is 2131953036 and this field is 2131953045, so eight ints are unused.
   */
  public static final int rich_text_format_txt = 2131953045;

  public static final int rtf_button_bold = 2131953046;

  public static final int rtf_button_center = 2131953047;

  public static final int rtf_button_list = 2131953048;

  public static final int rtf_button_quite = 2131953049;

  public static final int rtf_button_title = 2131953050;

  public static final int rtf_button_todo_list = 2131953051;

  public static final int save_label = 2131953052;

  public static final int sb_cancel = 2131953053;

  public static final int sb_edit_submit = 2131953054;

  public static final int sb_editable_tab_title = 2131953055;

  public static final int sdcard_ready_notification_message = 2131953056;

  public static final int sdcard_size_too_small = 2131953057;

  public static final int sdk_overview = 2131953058;

  public static final int search = 2131953060;

  public static final int search_bar_clear = 2131953061;

  public static final int search_bar_editor = 2131953062;

  public static final int search_bar_filter = 2131953063;

  public static final int search_menu_title = 2131953064;

  public static final int searchbar_scrolling_view_behavior = 2131953065;

  public static final int searchview_clear_text_content_description = 2131953066;

  public static final int searchview_navigation_content_description = 2131953067;

  public static final int select_image_counter = 2131953068;

  public static final int select_image_title_text = 2131953069;

  public static final int select_this_image = 2131953070;

  public static final int selected = 2131953071;

  public static final int send_long_weibo_failed_invalid_count = 2131953072;

  public static final int sensitive_check_disable = 2131953073;

  public static final int serverGuard = 2131953075;

  public static final int set_default = 2131953078;

  public static final int set_default_confirm = 2131953079;

  public static final int set_default_success = 2131953080;

  public static final int setting_back_title_txt = 2131953085;

  /**
   * setting_back_title_txt is 2131953085 and this field is 2131953100, so fourteen ints are
   * unused.
   */
  public static final int setting_format_mode = 2131953100;

  public static final int setting_markdown_switch_on = 2131953103;

  public static final int setting_markdown_switch_on_rls = 2131953104;

  public static final int setting_sync_times = 2131953115;

  public static final int setting_sync_times_rls = 2131953116;

  public static final int setting_title_rls_txt = 2131953122;

  public static final int setting_title_txt = 2131953123;

  public static final int settings_btn = 2131953128;

  public static final int share_dialog_copy_text = 2131953131;

  public static final int share_dialog_import_knb = 2131953132;

  public static final int share_dialog_send_method = 2131953133;

  public static final int share_dialog_send_save_image = 2131953134;

  public static final int share_dialog_send_save_image_confirm = 2131953135;

  public static final int share_dialog_send_to_webpage = 2131953136;

  public static final int share_dialog_send_via_email = 2131953137;

  public static final int share_dialog_send_via_long_length_weibo = 2131953138;

  public static final int share_dialog_send_via_sms = 2131953139;

  public static final int share_dialog_send_with_img = 2131953140;

  public static final int share_dialog_send_with_text = 2131953141;

  public static final int share_exceed_button_confirm_txt = 2131953147;

  public static final int share_exceed_dialog_content_txt = 2131953148;

  public static final int share_exceed_dialog_title_txt = 2131953149;

  public static final int share_failed_null_content = 2131953151;

  public static final int share_failed_request_many = 2131953152;

  public static final int share_link_to_sina_long_weibo = 2131953153;

  public static final int share_longweibo_template = 2131953154;

  public static final int share_note_twitter = 2131953156;

  public static final int share_note_weibo = 2131953157;

  public static final int share_notes_next = 2131953158;

  public static final int share_to_bullet_sms_fake = 2131953166;

  public static final int share_to_webpage_failed = 2131953167;

  public static final int share_to_weibo_content_null_error = 2131953168;

  public static final int share_toast_success_text = 2131953169;

  public static final int share_webpage_templet = 2131953170;

  public static final int share_webpage_templet_to_weibo = 2131953171;

  public static final int share_weibo_9pic_0 = 2131953172;

  public static final int share_weibo_choose_pic_tips = 2131953173;

  public static final int share_with_twitter = 2131953174;

  public static final int share_with_twitter_rls = 2131953175;

  public static final int share_with_web_page_rls = 2131953176;

  public static final int share_with_weibo = 2131953177;

  public static final int share_with_weibo_rls = 2131953178;

  public static final int share_with_weichat_friends = 2131953179;

  public static final int share_with_weichat_friends_rls = 2131953180;

  public static final int share_with_weichat_timeline = 2131953181;

  public static final int share_with_weichat_timeline_rls = 2131953182;

  public static final int shortcut_create_note = 2131953183;

  public static final int shortcut_recent_note = 2131953184;

  public static final int shortcut_search_note = 2131953185;

  public static final int show_password = 2131953186;

  public static final int side_sheet_accessibility_pane_title = 2131953187;

  public static final int side_sheet_behavior = 2131953188;

  public static final int sinaweibo_account_add = 2131953189;

  public static final int sinaweibo_account_empty = 2131953190;

  public static final int sinaweibo_account_manager = 2131953191;

  public static final int sinaweibo_defalut_name = 2131953192;

  public static final int sinaweibo_delete_account_dialog_confirm = 2131953193;

  public static final int sinaweibo_long_share_failed = 2131953194;

  public static final int sinaweibo_send = 2131953195;

  public static final int sinaweibo_setting_bindwithaccount = 2131953196;

  public static final int sinaweibo_share_default_text = 2131953197;

  public static final int sinaweibo_share_edit_text_hint = 2131953198;

  public static final int sinaweibo_share_failed = 2131953199;

  public static final int sinaweibo_share_success = 2131953200;

  public static final int sinaweibo_share_text_limit_exceeded = 2131953201;

  public static final int sinaweibo_shareing = 2131953202;

  public static final int smartisan_new_card_available_message = 2131953204;

  public static final int smartisan_new_card_available_title = 2131953205;

  public static final int smartisan_new_cards_available_message = 2131953206;

  public static final int smartisan_power_menu_cancel = 2131953207;

  public static final int smartisan_power_menu_power_off = 2131953208;

  public static final int smartisan_power_menu_reboot = 2131953209;

  public static final int smartisan_power_menu_title = 2131953210;

  public static final int space_dialog_buy_button = 2131953211;

  public static final int space_dialog_content = 2131953212;

  public static final int space_dialog_know_button = 2131953213;

  public static final int space_dialog_tip = 2131953214;

  /**
   * 2131953215 opens a run through star_notes_count_rls at 2131953239 with no gaps.
   */
  public static final int ss_error_api_error = 2131953215;

  public static final int ss_error_connect_timeout = 2131953216;

  public static final int ss_error_network_error = 2131953217;

  public static final int ss_error_network_timeout = 2131953218;

  public static final int ss_error_no_connections = 2131953219;

  public static final int ss_error_server_error = 2131953220;

  public static final int ss_error_service_unavailable = 2131953221;

  public static final int ss_error_unknown = 2131953222;

  public static final int ssl_download_fail = 2131953223;

  public static final int ssl_notify_avail_fmt = 2131953224;

  public static final int ssl_notify_avail_ticker = 2131953225;

  public static final int ssl_notify_download_fmt = 2131953226;

  public static final int ssl_notify_ready_fmt = 2131953227;

  public static final int ssl_notify_ready_ticker = 2131953228;

  public static final int ssl_update_avail_fmt = 2131953229;

  public static final int ssl_update_back = 2131953230;

  public static final int ssl_update_install = 2131953231;

  public static final int ssl_update_none = 2131953232;

  public static final int ssl_update_ready_fmt = 2131953233;

  public static final int ssl_update_stop = 2131953234;

  public static final int ssl_update_title = 2131953235;

  public static final int ssl_update_unknown_size = 2131953236;

  public static final int ssl_update_update = 2131953237;

  public static final int ssl_update_whatsnew = 2131953238;

  public static final int star_notes_count_rls = 2131953239;

  /**
   * star_notes_count_rls is 2131953239 and this field is 2131953241, so 2131953240 is unused.
   */
  public static final int state_empty = 2131953241;

  public static final int state_off = 2131953242;

  public static final int state_on = 2131953243;

  public static final int state_tip_err = 2131953244;

  public static final int state_tip_err_network = 2131953245;

  public static final int status_bar_notification_info_overflow = 2131953246;

  public static final int storage_warning_title = 2131953247;

  /**
   * storage_warning_title is 2131953247 and this field is 2131953261, so thirteen ints are unused.
   */
  public static final int switch_role = 2131953261;

  public static final int sync_failed_toast = 2131953264;

  public static final int sync_notes = 2131953265;

  public static final int sync_notes_error = 2131953266;

  public static final int sync_notes_error_change_pwd = 2131953267;

  public static final int sync_notes_error_message = 2131953268;

  public static final int syning_notes = 2131953269;

  public static final int system_internal_app = 2131953272;

  public static final int system_internal_component = 2131953273;

  public static final int tab = 2131953274;

  public static final int template_percent = 2131953275;

  public static final int text_boom_dialog_message = 2131953276;

  public static final int text_boom_view_info_content = 2131953277;

  public static final int text_boom_view_info_title = 2131953278;

  public static final int text_is_cut = 2131953279;

  public static final int ticket_not_yet = 2131953280;

  public static final int time_picker_dialog_title = 2131953281;

  public static final int title_activity_notes = 2131953283;

  public static final int title_activity_setting = 2131953284;

  public static final int title_bar_cancel = 2131953285;

  public static final int title_button_text_back = 2131953286;

  public static final int title_contact = 2131953287;

  public static final int title_desc = 2131953288;

  public static final int title_pic = 2131953289;

  public static final int toast_failed_text = 2131953290;

  public static final int toast_msg_already_in_this_folder = 2131953292;

  public static final int toast_msg_back_to_list_page = 2131953293;

  public static final int toast_msg_exit_edit_mode = 2131953294;

  public static final int toast_net_error = 2131953295;

  public static final int toast_no_internet = 2131953296;

  public static final int toast_no_network = 2131953297;

  public static final int toast_sensitive_words = 2131953300;

  public static final int toast_swipe_right = 2131953301;

  public static final int toast_text_copied = 2131953302;

  public static final int today = 2131953303;

  public static final int today_text = 2131953304;

  public static final int tooltip_description = 2131953306;

  public static final int tooltip_label = 2131953307;

  /**
   * Blank final, assigned 2131953309. tooltip_label is 2131953307, so 2131953308 is unused.
   */
  public static final int transmit_failed_report;

  /**
   * Blank final, assigned 2131953310. The tt_appdownloader_ literals continue from 2131953311.
   */
  public static final int transmitting_report;

  /**
   * This field and the forty-eight below it with the same prefix take 2131953311 to 2131953359,
   * one value each with no gaps.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131953311;

  public static final int tt_appdownloader_button_queue_for_wifi = 2131953312;

  public static final int tt_appdownloader_button_start_now = 2131953313;

  public static final int tt_appdownloader_download_percent = 2131953314;

  public static final int tt_appdownloader_download_remaining = 2131953315;

  public static final int tt_appdownloader_download_unknown_title = 2131953316;

  public static final int tt_appdownloader_duration_hours = 2131953317;

  public static final int tt_appdownloader_duration_minutes = 2131953318;

  public static final int tt_appdownloader_duration_seconds = 2131953319;

  public static final int tt_appdownloader_jump_unknown_source = 2131953320;

  public static final int tt_appdownloader_label_cancel = 2131953321;

  public static final int tt_appdownloader_label_cancel_directly = 2131953322;

  public static final int tt_appdownloader_label_ok = 2131953323;

  public static final int tt_appdownloader_label_reserve_wifi = 2131953324;

  public static final int tt_appdownloader_notification_download = 2131953325;

  public static final int tt_appdownloader_notification_download_complete_open = 2131953326;

  public static final int tt_appdownloader_notification_download_complete_with_install = 2131953327;

  public static final int tt_appdownloader_notification_download_complete_without_install = 2131953328;

  public static final int tt_appdownloader_notification_download_continue = 2131953329;

  public static final int tt_appdownloader_notification_download_delete = 2131953330;

  public static final int tt_appdownloader_notification_download_failed = 2131953331;

  public static final int tt_appdownloader_notification_download_install = 2131953332;

  public static final int tt_appdownloader_notification_download_open = 2131953333;

  public static final int tt_appdownloader_notification_download_pause = 2131953334;

  public static final int tt_appdownloader_notification_download_restart = 2131953335;

  public static final int tt_appdownloader_notification_download_resume = 2131953336;

  public static final int tt_appdownloader_notification_download_space_failed = 2131953337;

  public static final int tt_appdownloader_notification_download_waiting_net = 2131953338;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131953339;

  public static final int tt_appdownloader_notification_downloading = 2131953340;

  public static final int tt_appdownloader_notification_install_finished_open = 2131953341;

  public static final int tt_appdownloader_notification_insufficient_space_error = 2131953342;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131953343;

  public static final int tt_appdownloader_notification_no_internet_error = 2131953344;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131953345;

  public static final int tt_appdownloader_notification_paused_in_background = 2131953346;

  public static final int tt_appdownloader_notification_pausing = 2131953347;

  public static final int tt_appdownloader_notification_prepare = 2131953348;

  public static final int tt_appdownloader_notification_request_btn_no = 2131953349;

  public static final int tt_appdownloader_notification_request_btn_yes = 2131953350;

  public static final int tt_appdownloader_notification_request_message = 2131953351;

  public static final int tt_appdownloader_notification_request_title = 2131953352;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131953353;

  public static final int tt_appdownloader_resume_in_wifi = 2131953354;

  public static final int tt_appdownloader_tip = 2131953355;

  public static final int tt_appdownloader_wifi_recommended_body = 2131953356;

  public static final int tt_appdownloader_wifi_recommended_title = 2131953357;

  public static final int tt_appdownloader_wifi_required_body = 2131953358;

  public static final int tt_appdownloader_wifi_required_title = 2131953359;

  public static final int twist_guide_body = 2131953360;

  public static final int twist_guide_title = 2131953361;

  public static final int twitter_account_empty = 2131953363;

  /**
   * Blank final, assigned 2131953364, one above the literal 2131953363 on the field before.
   */
  public static final int type_auto;

  /**
   * Blank final, assigned 2131953365. uninstall_dlg_msg_info follows at 2131953368, so two ints
   * are unused.
   */
  public static final int type_user;

  public static final int uninstall_dlg_msg_info = 2131953368;

  public static final int uninstall_warning = 2131953375;

  public static final int uninstall_warning_again = 2131953376;

  public static final int unsupport_file_type = 2131953379;

  public static final int update_already_download_hint = 2131953381;

  public static final int update_btn_cancel = 2131953382;

  public static final int update_btn_cancel_fail = 2131953383;

  public static final int update_btn_confirm = 2131953384;

  public static final int update_btn_confirm_fail = 2131953385;

  public static final int update_btn_content = 2131953386;

  public static final int update_btn_content_fail = 2131953387;

  public static final int update_btn_force_cancel = 2131953388;

  public static final int update_btn_network_error = 2131953389;

  public static final int update_btn_no_update = 2131953390;

  public static final int update_btn_title = 2131953391;

  public static final int update_btn_title_downloading = 2131953392;

  public static final int update_btn_title_fail = 2131953393;

  public static final int update_download = 2131953394;

  public static final int update_downloading = 2131953395;

  public static final int update_downloading_bg = 2131953396;

  public static final int update_fail = 2131953397;

  public static final int update_info = 2131953398;

  public static final int update_install = 2131953399;

  public static final int update_no_new_version = 2131953403;

  public static final int update_title_alpha = 2131953404;

  public static final int update_title_force = 2131953405;

  public static final int update_title_normal = 2131953406;

  public static final int update_title_open_alpha = 2131953407;

  public static final int upgrade_vip = 2131953408;

  /**
   * Blank final, assigned 2131953413. upgrade_vip is 2131953408, so four ints are unused before
   * it, and three more are unused before user_agreement at 2131953417.
   */
  public static final int upload_fail_no_space;

  public static final int user_agreement = 2131953417;

  public static final int user_create_folder_count_rls = 2131953420;

  public static final int user_create_folder_notes_count_rls = 2131953421;

  /**
   * Blank final, assigned 2131953422, right after the literal user_create_folder_notes_count_rls
   * at 2131953421.
   */
  public static final int user_deleted_draft_report;

  /**
   * Blank final, assigned 2131953423.
   */
  public static final int user_deleted_outbox_report;

  /**
   * Blank final, assigned 2131953425, leaving 2131953424 unused.
   */
  public static final int user_feedback;

  public static final int verificationCodeMoreTimes = 2131953429;

  public static final int versionlow = 2131953431;

  public static final int vip_expiry_expired_title = 2131953432;

  public static final int vip_expiry_renewal = 2131953433;

  public static final int vip_expiry_upcoming_title = 2131953434;

  /**
   * Blank final, assigned 2131953439. vip_expiry_upcoming_title is 2131953434, and
   * webpage_chooser_item_copy jumps on to 2131953446.
   */
  public static final int waiting_user_input_report;

  public static final int webpage_chooser_item_copy = 2131953446;

  public static final int webpage_chooser_item_weixin_timeline = 2131953447;

  public static final int webpage_notes_has_change_dialog_message = 2131953448;

  public static final int weibo_contains_img_msg = 2131953450;

  public static final int weibo_length_too_long_msg = 2131953451;

  public static final int weibo_share_article = 2131953452;

  public static final int weibo_share_image = 2131953453;

  public static final int xy_classify_meal_delivery = 2131953454;

  public static final int xy_classify_on_site_pick_up = 2131953455;

  public static final int xy_classify_order_tracking = 2131953456;

  public static final int xy_classify_package_delivery = 2131953457;

  public static final int xy_classify_pick_up_notice = 2131953458;

  public static final int xy_classify_taxi_booking = 2131953459;

  public static final int xy_source_meal = 2131953460;

  public static final int xy_source_package = 2131953461;

  public static final int xy_source_taxi = 2131953462;

  public static final int yes = 2131953463;

  /**
   * Holds the last literal, 2131953464, which is 1848 above the first field's 2131951616. That is
   * still about 15.5 million below Integer.MAX_VALUE, 2147483647, so small offsets added to these
   * values do not overflow an int.
   */
  public static final int yesterday = 2131953464;

  static {
    // Runs once, when R$string is first initialized. A read of any field assigned in this block
    // causes that initialization, while reads of literal-initialized fields are folded into
    // callers and do not. The block only stores int literals and calls nothing, so it cannot
    // throw, and the order of its statements does not matter.
    archived_full_report = 2131951752;
    archived_partial_report = 2131951753;
    build_failed_report = 2131951832;
    building_report = 2131951833;
    complete_failed_report = 2131952165;
    completing_report = 2131952166;
    compress_failed_report = 2131952167;
    compressing_paused_report = 2131952168;
    compressing_report = 2131952169;
    // The feedback_ assignments run 2131952353, 2131952354, 2131952355 and then jump to
    // 2131952357. The skipped 2131952356 belongs to feedback_description_limit, which has its own
    // initializer.
    feedback_add_err_pic = 2131952353;
    feedback_add_pic_err_type = 2131952354;
    feedback_add_pic_limit = 2131952355;
    feedback_sdk_name = 2131952357;
    feedback_sdk_version = 2131952358;
    feedback_text_over = 2131952359;
    feedback_uploading_report = 2131952360;
    // A thirty-eight-field block like this must set each blank final exactly once. Leaving one
    // out, or adding a second assignment to the same field, is a compile error.
    label_report_content = 2131952460;
    problem_description_dialog_cancel = 2131952781;
    problem_description_dialog_info = 2131952782;
    problem_description_dialog_ok = 2131952783;
    problem_description_select_same_file = 2131952786;
    queued_for_upload = 2131952805;
    // These five lines fill 2131953003 to 2131953007 in one run, matching the five blank finals
    // declared consecutively above.
    ready_to_archive_report = 2131953003;
    ready_to_complete_report = 2131953004;
    ready_to_compress_report = 2131953005;
    ready_to_transmit_report = 2131953006;
    ready_to_upload_report = 2131953007;
    report_failed_notification = 2131953026;
    report_success_notification = 2131953027;
    transmit_failed_report = 2131953309;
    transmitting_report = 2131953310;
    // type_auto and type_user get consecutive values here, and both remain ordinary static reads
    // for their callers.
    type_auto = 2131953364;
    type_user = 2131953365;
    upload_fail_no_space = 2131953413;
    user_deleted_draft_report = 2131953422;
    user_deleted_outbox_report = 2131953423;
    user_feedback = 2131953425;
    // The last assignment, 2131953439, is also the highest value set in this block. When it
    // completes, the class is initialized and every blank final holds its number.
    waiting_user_input_report = 2131953439;
  }
}
