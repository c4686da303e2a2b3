/*
 * Gives each string resource a named int constant, so the package's code can refer to a string by
 * field name rather than by a raw number. The class holds no methods and no mutable state: callers
 * only read its static fields, and the private constructor rules out instances. Fields are sorted
 * by name, and their values rise strictly in that same order, so every value here is distinct.
 * Many numbers between neighbouring fields belong to no field in this class, so the runs are not
 * contiguous.
 */
package com.android.ttcjpaysdk.integrated.counter;

/**
 * Every field is a static final int set from a literal, so Java treats it as a constant
 * expression. The number is copied into any class that reads it when that class is compiled, and
 * the field can also serve as a switch case label. If a value here changes, classes compiled
 * earlier keep the old number until they are rebuilt.
 */
public final class R$string {
    /**
     * The abc_ names form one unbroken run from 2131886091 up to abc_toolbar_collapse_description
     * at 2131886117, one number per name: 2131886117 − 2131886091 + 1 = 27 numbers for 27 fields.
     */
    public static final int abc_action_bar_home_description = 2131886091;
    public static final int abc_action_bar_up_description = 2131886092;
    public static final int abc_action_menu_overflow_description = 2131886093;
    public static final int abc_action_mode_done = 2131886094;
    public static final int abc_activity_chooser_view_see_all = 2131886095;
    public static final int abc_activitychooserview_choose_application = 2131886096;
    public static final int abc_capital_off = 2131886097;
    public static final int abc_capital_on = 2131886098;
    public static final int abc_menu_alt_shortcut_label = 2131886099;
    public static final int abc_menu_ctrl_shortcut_label = 2131886100;
    public static final int abc_menu_delete_shortcut_label = 2131886101;
    public static final int abc_menu_enter_shortcut_label = 2131886102;
    public static final int abc_menu_function_shortcut_label = 2131886103;
    public static final int abc_menu_meta_shortcut_label = 2131886104;
    public static final int abc_menu_shift_shortcut_label = 2131886105;
    public static final int abc_menu_space_shortcut_label = 2131886106;
    public static final int abc_menu_sym_shortcut_label = 2131886107;
    public static final int abc_prepend_shortcut_label = 2131886108;
    public static final int abc_search_hint = 2131886109;
    public static final int abc_searchview_description_clear = 2131886110;
    public static final int abc_searchview_description_query = 2131886111;
    public static final int abc_searchview_description_search = 2131886112;
    public static final int abc_searchview_description_submit = 2131886113;
    public static final int abc_searchview_description_voice = 2131886114;
    public static final int abc_shareactionprovider_share_with = 2131886115;
    public static final int abc_shareactionprovider_share_with_application = 2131886116;
    public static final int abc_toolbar_collapse_description = 2131886117;
    /**
     * The value jumps from 2131886117 to 2131886205 here, and no field in this class holds any of
     * the 87 numbers in between.
     */
    public static final int app_name = 2131886205;
    /**
     * This name sorts after app_name because the underscore comes before the letter b in character
     * order, and that matches 2131886205 < 2131886213.
     */
    public static final int appbar_scrolling_view_behavior = 2131886213;
    public static final int bottom_sheet_behavior = 2131886281;
    public static final int character_counter_content_description = 2131886324;
    public static final int character_counter_pattern = 2131886326;
    /**
     * The cj_pay_ names run from 2131886342 to 2131886583 at cj_pay_wx_un_install. That is 231
     * fields across 242 numbers, so 11 numbers inside the run belong to no field here.
     */
    public static final int cj_pay_add_bank_card = 2131886342;
    public static final int cj_pay_add_bank_card_num_excess = 2131886343;
    public static final int cj_pay_add_bank_card_pay = 2131886344;
    /**
     * Each _for_supervision field sorts directly after its base name, because its name extends the
     * base, and it takes the next number. For example, cj_pay_add_bank_card_pay is 2131886344 and
     * its variant is 2131886345. The same holds for the change_and_bank and income_and_bank pairs.
     * They are separate resources, so code that picks the variant reads a different string.
     */
    public static final int cj_pay_add_bank_card_pay_for_supervision = 2131886345;
    public static final int cj_pay_add_newcard_pay_when_income_pay_tips = 2131886346;
    /**
     * The numeric suffixes 1 and 2 are part of the field names, and each field maps to its own
     * number (2131886347 and 2131886348), not to a shared one.
     */
    public static final int cj_pay_agreement_dialog_agree1 = 2131886347;
    public static final int cj_pay_agreement_dialog_agree2 = 2131886348;
    public static final int cj_pay_agreement_dialog_disagree = 2131886349;
    public static final int cj_pay_agreement_dialog_title1 = 2131886350;
    public static final int cj_pay_agreement_dialog_title2 = 2131886351;
    /**
     * The numbers 2131886352 and 2131886353 fall between cj_pay_agreement_dialog_title2 and this
     * field, and no constant here holds them.
     */
    public static final int cj_pay_amount_key_board_view = 2131886354;
    public static final int cj_pay_auth_info_tip_caijing = 2131886355;
    public static final int cj_pay_auth_info_tip_douyin = 2131886356;
    public static final int cj_pay_authorization_agree = 2131886357;
    public static final int cj_pay_authorization_agreements = 2131886358;
    public static final int cj_pay_authorization_apply = 2131886359;
    public static final int cj_pay_authorization_cancel = 2131886360;
    public static final int cj_pay_authorization_cancel_now = 2131886361;
    public static final int cj_pay_authorization_neglect = 2131886362;
    public static final int cj_pay_authorization_neglect_next_time = 2131886363;
    public static final int cj_pay_authorization_reject = 2131886364;
    public static final int cj_pay_authorization_reject2 = 2131886365;
    public static final int cj_pay_authorization_title = 2131886366;
    public static final int cj_pay_available_income = 2131886367;
    public static final int cj_pay_balance_and_combine_pay = 2131886368;
    public static final int cj_pay_balance_over_limit = 2131886369;
    public static final int cj_pay_bank_card_inactivated = 2131886370;
    public static final int cj_pay_bank_card_insufficent = 2131886371;
    public static final int cj_pay_bank_card_money_not_enough = 2131886372;
    public static final int cj_pay_bank_card_pay = 2131886373;
    public static final int cj_pay_bind_card_face_protocol_button = 2131886374;
    public static final int cj_pay_bind_card_successful = 2131886375;
    public static final int cj_pay_bind_card_title = 2131886376;
    public static final int cj_pay_cancel = 2131886377;
    public static final int cj_pay_card_insufficient = 2131886378;
    public static final int cj_pay_card_insufficient_tip = 2131886379;
    public static final int cj_pay_card_payment = 2131886380;
    public static final int cj_pay_card_payment_with_price = 2131886381;
    public static final int cj_pay_change_and_bank_nopwd_pay = 2131886382;
    public static final int cj_pay_change_and_bank_nopwd_pay_for_supervision = 2131886383;
    public static final int cj_pay_change_and_bank_pay = 2131886384;
    public static final int cj_pay_change_and_bank_pay_for_supervision = 2131886385;
    public static final int cj_pay_change_more_pay_method = 2131886386;
    public static final int cj_pay_chinese_text_yuan = 2131886387;
    public static final int cj_pay_close_text = 2131886388;
    public static final int cj_pay_combine_exit_dialog_leftbtn = 2131886389;
    public static final int cj_pay_combine_exit_dialog_rightbtn = 2131886390;
    public static final int cj_pay_combine_exit_dialog_title = 2131886391;
    public static final int cj_pay_combine_exit_voucher_dialog_title = 2131886392;
    public static final int cj_pay_combine_pay_balance = 2131886393;
    public static final int cj_pay_combine_pay_label = 2131886394;
    public static final int cj_pay_combine_pay_method = 2131886395;
    public static final int cj_pay_combine_type_change = 2131886396;
    public static final int cj_pay_combine_type_income = 2131886397;
    public static final int cj_pay_common_dialog_cancel = 2131886398;
    public static final int cj_pay_common_dialog_confirm = 2131886399;
    public static final int cj_pay_common_dialog_is_exit = 2131886400;
    public static final int cj_pay_confirm = 2131886401;
    public static final int cj_pay_confirm_for_supervision = 2131886402;
    public static final int cj_pay_continue = 2131886403;
    public static final int cj_pay_counter_merchant = 2131886404;
    public static final int cj_pay_counter_outer_pay_signed = 2131886405;
    public static final int cj_pay_credit_pay_activate_fail_subtitle = 2131886406;
    public static final int cj_pay_credit_pay_activate_fail_tip = 2131886407;
    public static final int cj_pay_credit_pay_activate_success = 2131886408;
    public static final int cj_pay_credit_pay_activate_success_toast = 2131886409;
    public static final int cj_pay_credit_pay_activate_timeout_subtitle = 2131886410;
    public static final int cj_pay_credit_pay_activate_timeout_tip = 2131886411;
    public static final int cj_pay_credit_pay_amount_Insufficient = 2131886412;
    public static final int cj_pay_credit_pay_insufficient_subtitle = 2131886413;
    public static final int cj_pay_credit_pay_insufficient_tip = 2131886414;
    public static final int cj_pay_currency_unit = 2131886415;
    public static final int cj_pay_customer_copy_success = 2131886416;
    public static final int cj_pay_customer_service_call = 2131886417;
    public static final int cj_pay_customer_service_copy = 2131886418;
    public static final int cj_pay_customer_service_make_sure_to_call = 2131886419;
    public static final int cj_pay_customer_service_qq = 2131886420;
    public static final int cj_pay_customer_service_tel = 2131886421;
    public static final int cj_pay_customer_service_title = 2131886422;
    public static final int cj_pay_dialog_secondary_confirmation_desc = 2131886423;
    public static final int cj_pay_dialog_secondary_confirmation_title = 2131886424;
    public static final int cj_pay_dy_pay = 2131886425;
    public static final int cj_pay_dy_protect_you = 2131886426;
    /**
     * The number 2131886427, between cj_pay_dy_protect_you and this field, is held by no field
     * here.
     */
    public static final int cj_pay_exit = 2131886428;
    public static final int cj_pay_exit_casher = 2131886429;
    public static final int cj_pay_exit_casher_continue_pay = 2131886430;
    public static final int cj_pay_exit_casher_give_up = 2131886431;
    public static final int cj_pay_face_agreement_bind_card_button = 2131886432;
    public static final int cj_pay_face_agreement_dialog_pay_verify_tips = 2131886433;
    public static final int cj_pay_face_agreement_pay_button = 2131886434;
    public static final int cj_pay_face_check = 2131886435;
    public static final int cj_pay_face_dialog_text = 2131886436;
    public static final int cj_pay_face_dialog_verify_title = 2131886437;
    public static final int cj_pay_face_protocol_button = 2131886438;
    public static final int cj_pay_face_protocol_sub_title = 2131886439;
    public static final int cj_pay_failed = 2131886440;
    /**
     * This field skips 2131886441, so it sits two above cj_pay_failed at 2131886440.
     */
    public static final int cj_pay_fingerprint_confirm = 2131886442;
    public static final int cj_pay_floating_banner_text = 2131886443;
    public static final int cj_pay_for_combine_pay = 2131886444;
    public static final int cj_pay_going_to_confirm = 2131886445;
    public static final int cj_pay_goto_bind_phone_number = 2131886446;
    public static final int cj_pay_goto_bind_phone_number_msg = 2131886447;
    public static final int cj_pay_goto_realname_conflict_cancel = 2131886448;
    public static final int cj_pay_goto_realname_conflict_msg = 2131886449;
    public static final int cj_pay_goto_realname_conflict_ok = 2131886450;
    public static final int cj_pay_goto_upload_id_card_msg = 2131886451;
    public static final int cj_pay_h5_loading_tip = 2131886452;
    public static final int cj_pay_h5_result_cancel = 2131886453;
    public static final int cj_pay_h5_result_failed = 2131886454;
    public static final int cj_pay_h5_result_illegal_params = 2131886455;
    public static final int cj_pay_h5_result_insufficient = 2131886456;
    public static final int cj_pay_h5_result_network_error = 2131886457;
    public static final int cj_pay_h5_result_processing = 2131886458;
    public static final int cj_pay_h5_result_succeed = 2131886459;
    public static final int cj_pay_h5_result_timeout = 2131886460;
    public static final int cj_pay_i_got_it_btn = 2131886461;
    public static final int cj_pay_i_know = 2131886462;
    public static final int cj_pay_income_and_bank_nopwd_pay = 2131886463;
    public static final int cj_pay_income_and_bank_nopwd_pay_for_supervision = 2131886464;
    public static final int cj_pay_income_and_bank_pay = 2131886465;
    public static final int cj_pay_income_and_bank_pay_for_supervision = 2131886466;
    public static final int cj_pay_income_need_use = 2131886467;
    public static final int cj_pay_income_not_available = 2131886468;
    public static final int cj_pay_income_pay_label = 2131886469;
    public static final int cj_pay_income_pay_real_name_ok = 2131886470;
    public static final int cj_pay_income_pay_real_name_title = 2131886471;
    public static final int cj_pay_income_pay_tips_when_add_newcard_pay = 2131886472;
    public static final int cj_pay_income_pay_tips_when_other_pay = 2131886473;
    public static final int cj_pay_independent_bind_card_login_failure = 2131886474;
    public static final int cj_pay_independent_bind_card_network_error = 2131886475;
    public static final int cj_pay_independent_bind_card_open_module_failed = 2131886476;
    public static final int cj_pay_independent_bind_card_request_params_illegal = 2131886477;
    public static final int cj_pay_independent_bind_card_result_canceled = 2131886478;
    public static final int cj_pay_independent_bind_card_result_failed = 2131886479;
    public static final int cj_pay_independent_bind_card_result_succeed = 2131886480;
    public static final int cj_pay_insurance_tips = 2131886481;
    public static final int cj_pay_integrated_counter_confirm_pay_signed = 2131886482;
    public static final int cj_pay_integrated_counter_confirm_pay_signed_for_supervision = 2131886483;
    public static final int cj_pay_integrated_failed = 2131886484;
    public static final int cj_pay_integrated_network_timeout = 2131886485;
    public static final int cj_pay_integrated_payment_result = 2131886486;
    public static final int cj_pay_integrated_processing = 2131886487;
    public static final int cj_pay_integrated_result_completed_tip = 2131886488;
    public static final int cj_pay_integrated_succeed = 2131886489;
    public static final int cj_pay_integrated_timeout = 2131886490;
    public static final int cj_pay_integrated_wait_pay_result = 2131886491;
    public static final int cj_pay_integrated_wait_result_in_querying = 2131886492;
    public static final int cj_pay_is_return = 2131886493;
    public static final int cj_pay_item_douyin_subpay_more = 2131886494;
    public static final int cj_pay_keep_window_cancel = 2131886495;
    public static final int cj_pay_keep_window_keep = 2131886496;
    public static final int cj_pay_keep_window_title = 2131886497;
    public static final int cj_pay_keep_window_title_discount = 2131886498;
    public static final int cj_pay_keep_window_title_no_discount = 2131886499;
    public static final int cj_pay_keep_window_title_voucher = 2131886500;
    public static final int cj_pay_method_no_combine_with_balance = 2131886501;
    public static final int cj_pay_method_no_combine_with_income = 2131886502;
    public static final int cj_pay_method_select_combine_with_balance = 2131886503;
    public static final int cj_pay_method_select_combine_with_income = 2131886504;
    public static final int cj_pay_method_select_title = 2131886505;
    public static final int cj_pay_more_pay_method = 2131886506;
    /**
     * cj_pay_network_error, cj_pay_network_error2 and cj_pay_network_exception hold three
     * consecutive but distinct values (2131886507 to 2131886509), so none of them aliases another.
     */
    public static final int cj_pay_network_error = 2131886507;
    public static final int cj_pay_network_error2 = 2131886508;
    public static final int cj_pay_network_exception = 2131886509;
    public static final int cj_pay_no_available_union_pay_card = 2131886510;
    public static final int cj_pay_not_agreement_info = 2131886511;
    public static final int cj_pay_not_prompt = 2131886512;
    public static final int cj_pay_not_real_name_info = 2131886513;
    public static final int cj_pay_not_risk_info = 2131886514;
    public static final int cj_pay_old_adapter_close_text = 2131886515;
    public static final int cj_pay_one_step_pay = 2131886516;
    public static final int cj_pay_one_step_pay_for_supervision = 2131886517;
    public static final int cj_pay_one_step_pay_insurance_tip = 2131886518;
    public static final int cj_pay_one_step_paying = 2131886519;
    public static final int cj_pay_one_step_payment_keep_continue = 2131886520;
    public static final int cj_pay_one_step_payment_keep_title = 2131886521;
    public static final int cj_pay_one_step_payment_title = 2131886522;
    public static final int cj_pay_one_step_payment_title_simplify = 2131886523;
    public static final int cj_pay_one_step_sub_text = 2131886524;
    public static final int cj_pay_one_step_with_currency_unit = 2131886525;
    public static final int cj_pay_order_succeed = 2131886526;
    public static final int cj_pay_original_price = 2131886527;
    public static final int cj_pay_other_pay_when_income_pay_tips = 2131886528;
    /**
     * The values skip from 2131886528 to 2131886531, leaving 2131886529 and 2131886530 unheld by
     * any field in this class.
     */
    public static final int cj_pay_password_lock_dialog_bottom_btn = 2131886531;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 2131886532;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 2131886533;
    public static final int cj_pay_password_lock_dialog_title_pay = 2131886534;
    public static final int cj_pay_password_lock_dialog_title_verify = 2131886535;
    public static final int cj_pay_password_lock_dialog_top_btn = 2131886536;
    public static final int cj_pay_pay_with_password = 2131886537;
    public static final int cj_pay_pay_with_space = 2131886538;
    public static final int cj_pay_payment = 2131886539;
    public static final int cj_pay_payment_fast_pay = 2131886540;
    public static final int cj_pay_payment_info = 2131886541;
    public static final int cj_pay_payment_result = 2131886542;
    public static final int cj_pay_permission_storage_title = 2131886543;
    public static final int cj_pay_processing = 2131886544;
    public static final int cj_pay_processing_with_point = 2131886545;
    public static final int cj_pay_qrcode_error_tip = 2131886546;
    public static final int cj_pay_qrcode_error_tip_short = 2131886547;
    public static final int cj_pay_qrcode_pay_tip = 2131886548;
    public static final int cj_pay_qrcode_pay_tip_game = 2131886549;
    public static final int cj_pay_qrcode_reload_tip = 2131886550;
    public static final int cj_pay_qrcode_save_pic = 2131886551;
    public static final int cj_pay_qrcode_save_success = 2131886552;
    public static final int cj_pay_query_result_not_success = 2131886553;
    public static final int cj_pay_quick_bind_h5_title = 2131886554;
    public static final int cj_pay_read_and_agree_protocol = 2131886555;
    public static final int cj_pay_recommend_way = 2131886556;
    public static final int cj_pay_refresh = 2131886557;
    public static final int cj_pay_remaining_time = 2131886558;
    public static final int cj_pay_repay = 2131886559;
    /**
     * The number 2131886560 is skipped between cj_pay_repay and this field.
     */
    public static final int cj_pay_retry = 2131886561;
    public static final int cj_pay_return = 2131886562;
    public static final int cj_pay_return_text = 2131886563;
    public static final int cj_pay_select_bank_card = 2131886564;
    public static final int cj_pay_server_error_toast = 2131886565;
    public static final int cj_pay_service_info = 2131886566;
    /**
     * The three numbers 2131886567 to 2131886569 lie between cj_pay_service_info and this field
     * without a field here.
     */
    public static final int cj_pay_small_change_pay = 2131886570;
    public static final int cj_pay_succeed = 2131886571;
    public static final int cj_pay_time_countdown_finish_dialog_title = 2131886572;
    public static final int cj_pay_time_countdown_finish_dialog_title_short = 2131886573;
    public static final int cj_pay_timeout = 2131886574;
    public static final int cj_pay_title_more_card = 2131886575;
    public static final int cj_pay_title_more_payment = 2131886576;
    public static final int cj_pay_title_select_card = 2131886577;
    public static final int cj_pay_union_pay = 2131886578;
    public static final int cj_pay_use_password = 2131886579;
    public static final int cj_pay_wallet_not_enough = 2131886580;
    public static final int cj_pay_way_select = 2131886581;
    /**
     * This is the highest cj_pay_ value. The number 2131886582, just below it, is held by no field
     * here.
     */
    public static final int cj_pay_wx_un_install = 2131886583;
    /**
     * The fields after the cj_pay_ run use much larger and sparser values: this one is 225 above
     * 2131886583, and the gaps between the remaining names are often dozens or hundreds of
     * numbers.
     */
    public static final int fab_transformation_scrim_behavior = 2131886808;
    public static final int fab_transformation_sheet_behavior = 2131886809;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886886;
    /**
     * hours_ago, just_now and minutes_ago sort apart by name, so their values (2131886896,
     * 2131886926, 2131887048) are not adjacent even though the names look related.
     */
    public static final int hours_ago = 2131886896;
    public static final int just_now = 2131886926;
    public static final int key_external_derectory_device_parameter = 2131886927;
    public static final int minutes_ago = 2131887048;
    public static final int mtrl_chip_close_icon_content_description = 2131887079;
    public static final int password_toggle_content_description = 2131887176;
    public static final int path_password_eye = 2131887178;
    public static final int path_password_eye_mask_strike_through = 2131887179;
    public static final int path_password_eye_mask_visible = 2131887180;
    public static final int path_password_strike_through = 2131887181;
    public static final int search_menu_title = 2131887526;
    /**
     * This is the largest value in the class. The span from 2131886091 to 2131887698 covers 1608
     * numbers, but only 278 fields are declared, so most numbers in the range belong to no field
     * here.
     */
    public static final int status_bar_notification_info_overflow = 2131887698;

    /**
     * Being private, the constructor means no code outside the class can create an instance, and
     * with the class final it cannot be subclassed, so the fields are reached only through the
     * class name.
     */
    private R$string() {
    }
}
