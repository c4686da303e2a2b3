/*
 * Holds named int constants for strings, in the shape of an Android R inner class, with one public
 * static final field per name and nothing else. The class keeps no state and has no methods, so
 * other code reads the fields directly. Each field is a compile-time constant, so the Java
 * compiler copies its number into every class that reads it. An edited value therefore reaches
 * callers only after they are recompiled. The fields form name-sorted runs with ascending values,
 * followed by a final run in no order.
 */
package com.android.ttcjpaysdk.base.framework;

public final class R$string {
    /**
     * This field and the next break the ascending order that holds from the third field on.
     * 2131887698 is larger than every other value in the class. 2131886205 on the next line falls
     * between the last abc_ value and the first cj_pay_ value.
     */
    public static final int status_bar_notification_info_overflow = 2131887698;
    public static final int app_name = 2131886205;
    /**
     * The abc_ run from here to abc_toolbar_collapse_description is contiguous: 27 fields numbered
     * 2131886091 through 2131886117, with no gaps and in the same alphabetical order as their
     * names. A field's value is 2131886091 plus its position in the run, so abc_action_mode_done,
     * the fourth, is 2131886091 + 3 = 2131886094.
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
     * From here to cj_pay_title_select_card the values rise in step with the alphabetical names,
     * but they leave gaps, such as the jump from 2131886366 to 2131886387. Some gap numbers belong
     * to fields declared further down. For example, 2131886456 is cj_pay_h5_result_insufficient,
     * which sits numerically between cj_pay_h5_result_illegal_params and
     * cj_pay_h5_result_network_error.
     */
    public static final int cj_pay_amount_key_board_view = 2131886354;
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
    public static final int cj_pay_chinese_text_yuan = 2131886387;
    public static final int cj_pay_common_dialog_cancel = 2131886398;
    public static final int cj_pay_common_dialog_confirm = 2131886399;
    public static final int cj_pay_common_dialog_is_exit = 2131886400;
    public static final int cj_pay_confirm = 2131886401;
    public static final int cj_pay_counter_outer_pay_signed = 2131886405;
    public static final int cj_pay_dy_protect_you = 2131886426;
    public static final int cj_pay_exit = 2131886428;
    public static final int cj_pay_face_dialog_text = 2131886436;
    public static final int cj_pay_face_dialog_verify_title = 2131886437;
    public static final int cj_pay_failed = 2131886440;
    public static final int cj_pay_goto_bind_phone_number = 2131886446;
    public static final int cj_pay_goto_bind_phone_number_msg = 2131886447;
    public static final int cj_pay_goto_upload_id_card_msg = 2131886451;
    public static final int cj_pay_h5_result_cancel = 2131886453;
    public static final int cj_pay_h5_result_failed = 2131886454;
    public static final int cj_pay_h5_result_illegal_params = 2131886455;
    public static final int cj_pay_h5_result_network_error = 2131886457;
    public static final int cj_pay_h5_result_processing = 2131886458;
    public static final int cj_pay_h5_result_succeed = 2131886459;
    public static final int cj_pay_h5_result_timeout = 2131886460;
    public static final int cj_pay_i_got_it_btn = 2131886461;
    public static final int cj_pay_income_pay_real_name_ok = 2131886470;
    public static final int cj_pay_income_pay_real_name_title = 2131886471;
    public static final int cj_pay_insurance_tips = 2131886481;
    public static final int cj_pay_keep_window_cancel = 2131886495;
    public static final int cj_pay_keep_window_keep = 2131886496;
    public static final int cj_pay_keep_window_title = 2131886497;
    public static final int cj_pay_keep_window_title_no_discount = 2131886499;
    public static final int cj_pay_keep_window_title_voucher = 2131886500;
    public static final int cj_pay_network_error = 2131886507;
    public static final int cj_pay_network_error2 = 2131886508;
    public static final int cj_pay_network_exception = 2131886509;
    public static final int cj_pay_not_agreement_info = 2131886511;
    public static final int cj_pay_not_prompt = 2131886512;
    public static final int cj_pay_not_real_name_info = 2131886513;
    public static final int cj_pay_not_risk_info = 2131886514;
    public static final int cj_pay_old_adapter_close_text = 2131886515;
    public static final int cj_pay_one_step_pay_insurance_tip = 2131886518;
    public static final int cj_pay_one_step_paying = 2131886519;
    public static final int cj_pay_one_step_payment_keep_continue = 2131886520;
    public static final int cj_pay_one_step_payment_keep_title = 2131886521;
    public static final int cj_pay_one_step_payment_title = 2131886522;
    public static final int cj_pay_one_step_payment_title_simplify = 2131886523;
    public static final int cj_pay_one_step_sub_text = 2131886524;
    public static final int cj_pay_one_step_with_currency_unit = 2131886525;
    public static final int cj_pay_order_succeed = 2131886526;
    public static final int cj_pay_password_lock_dialog_bottom_btn = 2131886531;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 2131886532;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 2131886533;
    public static final int cj_pay_password_lock_dialog_title_pay = 2131886534;
    public static final int cj_pay_password_lock_dialog_title_verify = 2131886535;
    public static final int cj_pay_password_lock_dialog_top_btn = 2131886536;
    public static final int cj_pay_qrcode_error_tip = 2131886546;
    public static final int cj_pay_qrcode_reload_tip = 2131886550;
    public static final int cj_pay_qrcode_save_pic = 2131886551;
    public static final int cj_pay_qrcode_save_success = 2131886552;
    public static final int cj_pay_quick_bind_h5_title = 2131886554;
    public static final int cj_pay_recommend_way = 2131886556;
    public static final int cj_pay_repay = 2131886559;
    public static final int cj_pay_return_text = 2131886563;
    public static final int cj_pay_server_error_toast = 2131886565;
    public static final int cj_pay_service_info = 2131886566;
    public static final int cj_pay_succeed = 2131886571;
    public static final int cj_pay_timeout = 2131886574;
    public static final int cj_pay_title_more_card = 2131886575;
    public static final int cj_pay_title_select_card = 2131886577;
    /**
     * These three names have no cj_pay_ prefix, yet they still continue the ascending run by both
     * name and value, from 2131886927 up to 2131887526.
     */
    public static final int key_external_derectory_device_parameter = 2131886927;
    public static final int minutes_ago = 2131887048;
    public static final int search_menu_title = 2131887526;
    /**
     * From this field to the end, declarations follow neither name order nor value order. For
     * instance, cj_pay_keep_window_title_discount below takes 2131886498, the number skipped
     * between cj_pay_keep_window_title and cj_pay_keep_window_title_no_discount above. To find a
     * field here, search by name, since its position says nothing about its value.
     */
    public static final int cj_pay_h5_result_insufficient = 2131886456;
    public static final int cj_pay_add_bank_card = 2131886342;
    public static final int cj_pay_add_bank_card_pay_for_supervision = 2131886345;
    public static final int cj_pay_bank_card_inactivated = 2131886370;
    public static final int cj_pay_card_insufficient_tip = 2131886379;
    public static final int cj_pay_add_bank_card_num_excess = 2131886343;
    public static final int cj_pay_refresh = 2131886557;
    public static final int cj_pay_confirm_for_supervision = 2131886402;
    public static final int cj_pay_time_countdown_finish_dialog_title = 2131886572;
    public static final int cj_pay_agreement_dialog_agree1 = 2131886347;
    public static final int cj_pay_agreement_dialog_agree2 = 2131886348;
    public static final int cj_pay_agreement_dialog_title1 = 2131886350;
    public static final int cj_pay_agreement_dialog_title2 = 2131886351;
    public static final int cj_pay_card_payment = 2131886380;
    public static final int cj_pay_card_payment_with_price = 2131886381;
    public static final int cj_pay_dy_pay = 2131886425;
    public static final int cj_pay_for_combine_pay = 2131886444;
    public static final int cj_pay_h5_loading_tip = 2131886452;
    public static final int cj_pay_pay_with_password = 2131886537;
    public static final int cj_pay_remaining_time = 2131886558;
    public static final int cj_pay_agreement_dialog_disagree = 2131886349;
    public static final int cj_pay_currency_unit = 2131886415;
    public static final int cj_pay_processing_with_point = 2131886545;
    public static final int cj_pay_auth_info_tip_caijing = 2131886355;
    public static final int cj_pay_bind_card_title = 2131886376;
    public static final int cj_pay_qrcode_error_tip_short = 2131886547;
    public static final int cj_pay_face_check = 2131886435;
    public static final int cj_pay_auth_info_tip_douyin = 2131886356;
    public static final int cj_pay_i_know = 2131886462;
    public static final int cj_pay_use_password = 2131886579;
    public static final int cj_pay_read_and_agree_protocol = 2131886555;
    public static final int cj_pay_face_agreement_bind_card_button = 2131886432;
    public static final int cj_pay_fingerprint_confirm = 2131886442;
    public static final int cj_pay_face_agreement_dialog_pay_verify_tips = 2131886433;
    public static final int cj_pay_balance_and_combine_pay = 2131886368;
    public static final int cj_pay_keep_window_title_discount = 2131886498;
    public static final int cj_pay_combine_pay_balance = 2131886393;
    public static final int cj_pay_pay_with_space = 2131886538;
    public static final int cj_pay_processing = 2131886544;
    public static final int cj_pay_payment_result = 2131886542;
    public static final int cj_pay_face_agreement_pay_button = 2131886434;
    public static final int cj_pay_face_protocol_button = 2131886438;
    public static final int cj_pay_qrcode_pay_tip_game = 2131886549;
    public static final int cj_pay_face_protocol_sub_title = 2131886439;
    public static final int cj_pay_card_insufficient = 2131886378;
    public static final int cj_pay_close_text = 2131886388;
    public static final int cj_pay_qrcode_pay_tip = 2131886548;
    public static final int cj_pay_time_countdown_finish_dialog_title_short = 2131886573;
    public static final int cj_pay_combine_pay_label = 2131886394;
    public static final int cj_pay_payment_info = 2131886541;
    public static final int cj_pay_credit_pay_amount_Insufficient = 2131886412;
    public static final int cj_pay_credit_pay_insufficient_tip = 2131886414;
    public static final int cj_pay_credit_pay_insufficient_subtitle = 2131886413;
    public static final int cj_pay_credit_pay_activate_timeout_subtitle = 2131886410;
    public static final int cj_pay_payment_fast_pay = 2131886540;
    public static final int cj_pay_union_pay = 2131886578;
    public static final int cj_pay_bind_card_face_protocol_button = 2131886374;
    public static final int cj_pay_bind_card_successful = 2131886375;
    public static final int cj_pay_credit_pay_activate_success_toast = 2131886409;
    /**
     * cj_pay_add_bank_card_pay at 2131886344 fills the slot between
     * cj_pay_add_bank_card_num_excess (2131886343) and cj_pay_add_bank_card_pay_for_supervision
     * (2131886345). Fields in this unordered run still take numbers from inside the sorted range
     * above.
     */
    public static final int cj_pay_add_bank_card_pay = 2131886344;
    public static final int cj_pay_combine_pay_method = 2131886395;
    public static final int cj_pay_credit_pay_activate_fail_subtitle = 2131886406;
    public static final int cj_pay_credit_pay_activate_fail_tip = 2131886407;
    public static final int cj_pay_credit_pay_activate_success = 2131886408;
    public static final int cj_pay_credit_pay_activate_timeout_tip = 2131886411;
    public static final int cj_pay_goto_realname_conflict_cancel = 2131886448;
    public static final int cj_pay_goto_realname_conflict_msg = 2131886449;
    public static final int cj_pay_goto_realname_conflict_ok = 2131886450;
    public static final int cj_pay_payment = 2131886539;
    public static final int cj_pay_permission_storage_title = 2131886543;
    public static final int cj_pay_title_more_payment = 2131886576;
    /**
     * hours_ago and just_now have no cj_pay_ prefix, like minutes_ago. Their values, 2131886896
     * and 2131886926, are below key_external_derectory_device_parameter's 2131886927, so
     * numerically they come before that earlier field.
     */
    public static final int hours_ago = 2131886896;
    public static final int just_now = 2131886926;

    /**
     * The private constructor and the final class mean the type cannot be created with new from
     * outside or extended. It only holds static fields, which are read without an instance.
     */
    private R$string() {}
}
