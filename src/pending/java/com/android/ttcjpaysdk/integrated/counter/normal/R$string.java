/*
 * Holds int constants that name string resources, so code can pass an identifier such as
 * cj_pay_cancel to Android's resource lookup (for example Resources.getString) instead of
 * hard-coding text. Every field is public static final with a literal initializer, which makes it
 * a compile-time constant that Java copies into each caller's bytecode. A caller therefore keeps
 * the old number until it is rebuilt against a changed value. The values rise strictly from top to
 * bottom, so no two names share an ID, but they are not contiguous. There is no state and no
 * method beyond the private constructor, so there is no call order to keep.
 */
package com.android.ttcjpaysdk.integrated.counter.normal;

/**
 * Declaring the class final and giving it only a private constructor means it cannot be subclassed
 * or instantiated, and its members are used statically as R$string.name.
 */
public final class R$string {
    /**
     * The first run of 27 constants, abc_action_bar_home_description through
     * abc_toolbar_collapse_description, climbs by exactly 1 from 2131951627 to 2131951653, which
     * is 26 steps for 27 entries. The run stops there, so code must not assume consecutive IDs
     * past it.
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
     * app_name jumps from 2131951653 to 2131951743, a gap of 90. Names that sit next to each other
     * in this class therefore need not have neighbouring values, and every ID should be referenced
     * by its field name.
     */
    public static final int app_name = 2131951743;
    public static final int appbar_scrolling_view_behavior = 2131951751;
    public static final int bottom_sheet_behavior = 2131951818;
    public static final int character_counter_content_description = 2131951865;
    public static final int character_counter_pattern = 2131951867;
    /**
     * The cj_pay_ entries start at 2131951882 and continue in name order up to 2131952123. Each
     * one is an independent key, so renaming or removing a field here breaks, at build time, every
     * caller that refers to it by name.
     */
    public static final int cj_pay_add_bank_card = 2131951882;
    public static final int cj_pay_add_bank_card_num_excess = 2131951883;
    public static final int cj_pay_add_bank_card_pay = 2131951884;
    /**
     * A _for_supervision entry has its own ID, for example 2131951884 for cj_pay_add_bank_card_pay
     * against 2131951885 here. A caller that chooses between the two must pass the ID it actually
     * wants, because they resolve to separate resources.
     */
    public static final int cj_pay_add_bank_card_pay_for_supervision = 2131951885;
    public static final int cj_pay_add_newcard_pay_when_income_pay_tips = 2131951886;
    public static final int cj_pay_agreement_dialog_agree1 = 2131951887;
    public static final int cj_pay_agreement_dialog_agree2 = 2131951888;
    public static final int cj_pay_agreement_dialog_disagree = 2131951889;
    public static final int cj_pay_agreement_dialog_title1 = 2131951890;
    public static final int cj_pay_agreement_dialog_title2 = 2131951891;
    /**
     * From cj_pay_agreement_dialog_title2 (2131951891) to cj_pay_amount_key_board_view
     * (2131951894) the sequence skips two values, another break in continuity.
     */
    public static final int cj_pay_amount_key_board_view = 2131951894;
    public static final int cj_pay_auth_info_tip_caijing = 2131951895;
    public static final int cj_pay_auth_info_tip_douyin = 2131951896;
    public static final int cj_pay_authorization_agree = 2131951897;
    public static final int cj_pay_authorization_agreements = 2131951898;
    public static final int cj_pay_authorization_apply = 2131951899;
    public static final int cj_pay_authorization_cancel = 2131951900;
    public static final int cj_pay_authorization_cancel_now = 2131951901;
    public static final int cj_pay_authorization_neglect = 2131951902;
    public static final int cj_pay_authorization_neglect_next_time = 2131951903;
    public static final int cj_pay_authorization_reject = 2131951904;
    public static final int cj_pay_authorization_reject2 = 2131951905;
    public static final int cj_pay_authorization_title = 2131951906;
    public static final int cj_pay_available_income = 2131951907;
    public static final int cj_pay_balance_and_combine_pay = 2131951908;
    public static final int cj_pay_balance_over_limit = 2131951909;
    public static final int cj_pay_bank_card_inactivated = 2131951910;
    public static final int cj_pay_bank_card_insufficent = 2131951911;
    public static final int cj_pay_bank_card_money_not_enough = 2131951912;
    public static final int cj_pay_bank_card_pay = 2131951913;
    public static final int cj_pay_bind_card_face_protocol_button = 2131951914;
    public static final int cj_pay_bind_card_successful = 2131951915;
    public static final int cj_pay_bind_card_title = 2131951916;
    public static final int cj_pay_cancel = 2131951917;
    public static final int cj_pay_card_insufficient = 2131951918;
    public static final int cj_pay_card_insufficient_tip = 2131951919;
    public static final int cj_pay_card_payment = 2131951920;
    public static final int cj_pay_card_payment_with_price = 2131951921;
    public static final int cj_pay_change_and_bank_nopwd_pay = 2131951922;
    public static final int cj_pay_change_and_bank_nopwd_pay_for_supervision = 2131951923;
    public static final int cj_pay_change_and_bank_pay = 2131951924;
    public static final int cj_pay_change_and_bank_pay_for_supervision = 2131951925;
    public static final int cj_pay_change_more_pay_method = 2131951926;
    public static final int cj_pay_chinese_text_yuan = 2131951927;
    public static final int cj_pay_close_text = 2131951928;
    public static final int cj_pay_combine_exit_dialog_leftbtn = 2131951929;
    public static final int cj_pay_combine_exit_dialog_rightbtn = 2131951930;
    public static final int cj_pay_combine_exit_dialog_title = 2131951931;
    public static final int cj_pay_combine_exit_voucher_dialog_title = 2131951932;
    public static final int cj_pay_combine_pay_balance = 2131951933;
    public static final int cj_pay_combine_pay_label = 2131951934;
    public static final int cj_pay_combine_pay_method = 2131951935;
    public static final int cj_pay_combine_type_change = 2131951936;
    public static final int cj_pay_combine_type_income = 2131951937;
    public static final int cj_pay_common_dialog_cancel = 2131951938;
    public static final int cj_pay_common_dialog_confirm = 2131951939;
    public static final int cj_pay_common_dialog_is_exit = 2131951940;
    public static final int cj_pay_confirm = 2131951941;
    public static final int cj_pay_confirm_for_supervision = 2131951942;
    public static final int cj_pay_continue = 2131951943;
    public static final int cj_pay_counter_merchant = 2131951944;
    public static final int cj_pay_counter_outer_pay_signed = 2131951945;
    public static final int cj_pay_credit_pay_activate_fail_subtitle = 2131951946;
    public static final int cj_pay_credit_pay_activate_fail_tip = 2131951947;
    public static final int cj_pay_credit_pay_activate_success = 2131951948;
    public static final int cj_pay_credit_pay_activate_success_toast = 2131951949;
    public static final int cj_pay_credit_pay_activate_timeout_subtitle = 2131951950;
    public static final int cj_pay_credit_pay_activate_timeout_tip = 2131951951;
    public static final int cj_pay_credit_pay_amount_Insufficient = 2131951952;
    public static final int cj_pay_credit_pay_insufficient_subtitle = 2131951953;
    public static final int cj_pay_credit_pay_insufficient_tip = 2131951954;
    public static final int cj_pay_currency_unit = 2131951955;
    public static final int cj_pay_customer_copy_success = 2131951956;
    public static final int cj_pay_customer_service_call = 2131951957;
    public static final int cj_pay_customer_service_copy = 2131951958;
    public static final int cj_pay_customer_service_make_sure_to_call = 2131951959;
    public static final int cj_pay_customer_service_qq = 2131951960;
    public static final int cj_pay_customer_service_tel = 2131951961;
    public static final int cj_pay_customer_service_title = 2131951962;
    public static final int cj_pay_dialog_secondary_confirmation_desc = 2131951963;
    public static final int cj_pay_dialog_secondary_confirmation_title = 2131951964;
    public static final int cj_pay_dy_pay = 2131951965;
    public static final int cj_pay_dy_protect_you = 2131951966;
    /**
     * cj_pay_exit is 2131951968, two above cj_pay_dy_protect_you (2131951966). Adding 1 to an ID
     * to reach the next entry would give 2131951967, which no field here holds.
     */
    public static final int cj_pay_exit = 2131951968;
    public static final int cj_pay_exit_casher = 2131951969;
    public static final int cj_pay_exit_casher_continue_pay = 2131951970;
    public static final int cj_pay_exit_casher_give_up = 2131951971;
    public static final int cj_pay_face_agreement_bind_card_button = 2131951972;
    public static final int cj_pay_face_agreement_dialog_pay_verify_tips = 2131951973;
    public static final int cj_pay_face_agreement_pay_button = 2131951974;
    public static final int cj_pay_face_check = 2131951975;
    public static final int cj_pay_face_dialog_text = 2131951976;
    public static final int cj_pay_face_dialog_verify_title = 2131951977;
    public static final int cj_pay_face_protocol_button = 2131951978;
    public static final int cj_pay_face_protocol_sub_title = 2131951979;
    public static final int cj_pay_failed = 2131951980;
    /**
     * The value steps from 2131951980 for cj_pay_failed to 2131951982 here, so 2131951981 belongs
     * to no constant in this class.
     */
    public static final int cj_pay_fingerprint_confirm = 2131951982;
    public static final int cj_pay_floating_banner_text = 2131951983;
    public static final int cj_pay_for_combine_pay = 2131951984;
    public static final int cj_pay_going_to_confirm = 2131951985;
    public static final int cj_pay_goto_bind_phone_number = 2131951986;
    public static final int cj_pay_goto_bind_phone_number_msg = 2131951987;
    public static final int cj_pay_goto_realname_conflict_cancel = 2131951988;
    public static final int cj_pay_goto_realname_conflict_msg = 2131951989;
    public static final int cj_pay_goto_realname_conflict_ok = 2131951990;
    public static final int cj_pay_goto_upload_id_card_msg = 2131951991;
    public static final int cj_pay_h5_loading_tip = 2131951992;
    public static final int cj_pay_h5_result_cancel = 2131951993;
    public static final int cj_pay_h5_result_failed = 2131951994;
    public static final int cj_pay_h5_result_illegal_params = 2131951995;
    public static final int cj_pay_h5_result_insufficient = 2131951996;
    public static final int cj_pay_h5_result_network_error = 2131951997;
    public static final int cj_pay_h5_result_processing = 2131951998;
    public static final int cj_pay_h5_result_succeed = 2131951999;
    /**
     * Values near 2.13 billion stay below Integer.MAX_VALUE (2147483647). The largest here,
     * 2131953246, fits in a signed int and stays positive, so numeric comparisons of these IDs
     * behave as for ordinary positive ints.
     */
    public static final int cj_pay_h5_result_timeout = 2131952000;
    public static final int cj_pay_i_got_it_btn = 2131952001;
    public static final int cj_pay_i_know = 2131952002;
    public static final int cj_pay_income_and_bank_nopwd_pay = 2131952003;
    public static final int cj_pay_income_and_bank_nopwd_pay_for_supervision = 2131952004;
    public static final int cj_pay_income_and_bank_pay = 2131952005;
    public static final int cj_pay_income_and_bank_pay_for_supervision = 2131952006;
    public static final int cj_pay_income_need_use = 2131952007;
    public static final int cj_pay_income_not_available = 2131952008;
    public static final int cj_pay_income_pay_label = 2131952009;
    public static final int cj_pay_income_pay_real_name_ok = 2131952010;
    public static final int cj_pay_income_pay_real_name_title = 2131952011;
    public static final int cj_pay_income_pay_tips_when_add_newcard_pay = 2131952012;
    public static final int cj_pay_income_pay_tips_when_other_pay = 2131952013;
    public static final int cj_pay_independent_bind_card_login_failure = 2131952014;
    public static final int cj_pay_independent_bind_card_network_error = 2131952015;
    public static final int cj_pay_independent_bind_card_open_module_failed = 2131952016;
    public static final int cj_pay_independent_bind_card_request_params_illegal = 2131952017;
    public static final int cj_pay_independent_bind_card_result_canceled = 2131952018;
    public static final int cj_pay_independent_bind_card_result_failed = 2131952019;
    public static final int cj_pay_independent_bind_card_result_succeed = 2131952020;
    public static final int cj_pay_insurance_tips = 2131952021;
    public static final int cj_pay_integrated_counter_confirm_pay_signed = 2131952022;
    public static final int cj_pay_integrated_counter_confirm_pay_signed_for_supervision = 2131952023;
    public static final int cj_pay_integrated_failed = 2131952024;
    public static final int cj_pay_integrated_network_timeout = 2131952025;
    public static final int cj_pay_integrated_payment_result = 2131952026;
    public static final int cj_pay_integrated_processing = 2131952027;
    public static final int cj_pay_integrated_result_completed_tip = 2131952028;
    public static final int cj_pay_integrated_succeed = 2131952029;
    public static final int cj_pay_integrated_timeout = 2131952030;
    public static final int cj_pay_integrated_wait_pay_result = 2131952031;
    public static final int cj_pay_integrated_wait_result_in_querying = 2131952032;
    public static final int cj_pay_is_return = 2131952033;
    public static final int cj_pay_item_douyin_subpay_more = 2131952034;
    public static final int cj_pay_keep_window_cancel = 2131952035;
    public static final int cj_pay_keep_window_keep = 2131952036;
    public static final int cj_pay_keep_window_title = 2131952037;
    public static final int cj_pay_keep_window_title_discount = 2131952038;
    public static final int cj_pay_keep_window_title_no_discount = 2131952039;
    public static final int cj_pay_keep_window_title_voucher = 2131952040;
    public static final int cj_pay_method_no_combine_with_balance = 2131952041;
    public static final int cj_pay_method_no_combine_with_income = 2131952042;
    public static final int cj_pay_method_select_combine_with_balance = 2131952043;
    public static final int cj_pay_method_select_combine_with_income = 2131952044;
    public static final int cj_pay_method_select_title = 2131952045;
    public static final int cj_pay_more_pay_method = 2131952046;
    public static final int cj_pay_network_error = 2131952047;
    public static final int cj_pay_network_error2 = 2131952048;
    public static final int cj_pay_network_exception = 2131952049;
    public static final int cj_pay_no_available_union_pay_card = 2131952050;
    public static final int cj_pay_not_agreement_info = 2131952051;
    public static final int cj_pay_not_prompt = 2131952052;
    public static final int cj_pay_not_real_name_info = 2131952053;
    public static final int cj_pay_not_risk_info = 2131952054;
    public static final int cj_pay_old_adapter_close_text = 2131952055;
    public static final int cj_pay_one_step_pay = 2131952056;
    public static final int cj_pay_one_step_pay_for_supervision = 2131952057;
    public static final int cj_pay_one_step_pay_insurance_tip = 2131952058;
    public static final int cj_pay_one_step_paying = 2131952059;
    public static final int cj_pay_one_step_payment_keep_continue = 2131952060;
    public static final int cj_pay_one_step_payment_keep_title = 2131952061;
    public static final int cj_pay_one_step_payment_title = 2131952062;
    public static final int cj_pay_one_step_payment_title_simplify = 2131952063;
    public static final int cj_pay_one_step_sub_text = 2131952064;
    public static final int cj_pay_one_step_with_currency_unit = 2131952065;
    public static final int cj_pay_order_succeed = 2131952066;
    public static final int cj_pay_original_price = 2131952067;
    public static final int cj_pay_other_pay_when_income_pay_tips = 2131952068;
    /**
     * The value jumps by 3, from 2131952068 for cj_pay_other_pay_when_income_pay_tips to
     * 2131952071 here.
     */
    public static final int cj_pay_password_lock_dialog_bottom_btn = 2131952071;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 2131952072;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 2131952073;
    public static final int cj_pay_password_lock_dialog_title_pay = 2131952074;
    public static final int cj_pay_password_lock_dialog_title_verify = 2131952075;
    public static final int cj_pay_password_lock_dialog_top_btn = 2131952076;
    public static final int cj_pay_pay_with_password = 2131952077;
    public static final int cj_pay_pay_with_space = 2131952078;
    public static final int cj_pay_payment = 2131952079;
    public static final int cj_pay_payment_fast_pay = 2131952080;
    public static final int cj_pay_payment_info = 2131952081;
    public static final int cj_pay_payment_result = 2131952082;
    public static final int cj_pay_permission_storage_title = 2131952083;
    public static final int cj_pay_processing = 2131952084;
    public static final int cj_pay_processing_with_point = 2131952085;
    public static final int cj_pay_qrcode_error_tip = 2131952086;
    public static final int cj_pay_qrcode_error_tip_short = 2131952087;
    public static final int cj_pay_qrcode_pay_tip = 2131952088;
    public static final int cj_pay_qrcode_pay_tip_game = 2131952089;
    public static final int cj_pay_qrcode_reload_tip = 2131952090;
    public static final int cj_pay_qrcode_save_pic = 2131952091;
    public static final int cj_pay_qrcode_save_success = 2131952092;
    public static final int cj_pay_query_result_not_success = 2131952093;
    public static final int cj_pay_quick_bind_h5_title = 2131952094;
    public static final int cj_pay_read_and_agree_protocol = 2131952095;
    public static final int cj_pay_recommend_way = 2131952096;
    public static final int cj_pay_refresh = 2131952097;
    public static final int cj_pay_remaining_time = 2131952098;
    public static final int cj_pay_repay = 2131952099;
    /**
     * cj_pay_retry is 2131952101, two above cj_pay_repay at 2131952099.
     */
    public static final int cj_pay_retry = 2131952101;
    public static final int cj_pay_return = 2131952102;
    public static final int cj_pay_return_text = 2131952103;
    public static final int cj_pay_select_bank_card = 2131952104;
    public static final int cj_pay_server_error_toast = 2131952105;
    public static final int cj_pay_service_info = 2131952106;
    /**
     * The value jumps by 4, from 2131952106 for cj_pay_service_info to 2131952110 here.
     */
    public static final int cj_pay_small_change_pay = 2131952110;
    public static final int cj_pay_succeed = 2131952111;
    public static final int cj_pay_time_countdown_finish_dialog_title = 2131952112;
    public static final int cj_pay_time_countdown_finish_dialog_title_short = 2131952113;
    public static final int cj_pay_timeout = 2131952114;
    public static final int cj_pay_title_more_card = 2131952115;
    public static final int cj_pay_title_more_payment = 2131952116;
    public static final int cj_pay_title_select_card = 2131952117;
    public static final int cj_pay_union_pay = 2131952118;
    public static final int cj_pay_use_password = 2131952119;
    public static final int cj_pay_wallet_not_enough = 2131952120;
    public static final int cj_pay_way_select = 2131952121;
    /**
     * The value skips from 2131952121 to 2131952123, so cj_pay_wx_un_install is not adjacent to
     * cj_pay_way_select by value.
     */
    public static final int cj_pay_wx_un_install = 2131952123;
    /**
     * After the cj_pay_ block the IDs spread out widely, from 2131952346 here to 2131953246 at the
     * end. Because the order stays strictly increasing, a lookup by value over this list may rely
     * on sorting, but not on dense ranges.
     */
    public static final int fab_transformation_scrim_behavior = 2131952346;
    public static final int fab_transformation_sheet_behavior = 2131952347;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952424;
    public static final int hours_ago = 2131952434;
    public static final int just_now = 2131952458;
    /**
     * Callers must use the field name exactly as spelled here, since Java matches identifiers
     * character for character.
     */
    public static final int key_external_derectory_device_parameter = 2131952459;
    public static final int minutes_ago = 2131952559;
    public static final int mtrl_chip_close_icon_content_description = 2131952601;
    public static final int password_toggle_content_description = 2131952713;
    /**
     * The four path_password_ entries take 2131952715 through 2131952718 consecutively.
     * password_toggle_content_description, at 2131952713, is two below the first of them.
     */
    public static final int path_password_eye = 2131952715;
    public static final int path_password_eye_mask_strike_through = 2131952716;
    public static final int path_password_eye_mask_visible = 2131952717;
    public static final int path_password_strike_through = 2131952718;
    public static final int search_menu_title = 2131953064;
    /**
     * This is the largest string ID in the class, 2131953246. Resources.getString throws
     * Resources.NotFoundException when an ID is absent from the running package's resource table,
     * so a stale constant fails at lookup time rather than at build time.
     */
    public static final int status_bar_notification_info_overflow = 2131953246;

    /**
     * Being private and empty, the constructor blocks instantiation from outside. An instance
     * would carry nothing anyway, because every member is static.
     */
    private R$string() {
    }
}
