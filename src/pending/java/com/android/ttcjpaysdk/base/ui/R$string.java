/*
 * Holds int identifiers for Android string resources, one public static final field per entry, for
 * use with lookups such as Resources.getString(int) to fetch display text. Each field is a
 * constant variable set from a literal, so Java copies its value into every class that reads it
 * when that class is compiled, and a changed value here reaches a caller only after the caller is
 * rebuilt. The values strictly increase from top to bottom, so every id is distinct and any set of
 * them can serve as case labels in one switch statement.
 */
package com.android.ttcjpaysdk.base.ui;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so it works purely as a namespace: R$string.cj_pay_confirm, for example, reads
 * straight to 2131951941 with no object involved.
 */
public final class R$string {
    /**
     * The first 27 entries, from abc_action_bar_home_description to
     * abc_toolbar_collapse_description, form an unbroken run of ids from 2131951627 up to
     * 2131951653, each line one more than the last.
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
     * app_name jumps 90 above the previous entry, from 2131951653 to 2131951743, so the ids in
     * this class are not a dense range; refer to each by its field name instead of computing it
     * from a neighbour's value.
     */
    public static final int app_name = 2131951743;
    /**
     * The cj_pay entries start at 2131951882 and skip values inside the block too, for example
     * 2131951886 between cj_pay_add_bank_card_pay_for_supervision and
     * cj_pay_agreement_dialog_agree1, so adding an offset to a base id can land on a value that no
     * field here declares.
     */
    public static final int cj_pay_add_bank_card = 2131951882;
    public static final int cj_pay_add_bank_card_num_excess = 2131951883;
    public static final int cj_pay_add_bank_card_pay = 2131951884;
    public static final int cj_pay_add_bank_card_pay_for_supervision = 2131951885;
    public static final int cj_pay_agreement_dialog_agree1 = 2131951887;
    public static final int cj_pay_agreement_dialog_agree2 = 2131951888;
    public static final int cj_pay_agreement_dialog_disagree = 2131951889;
    public static final int cj_pay_agreement_dialog_title1 = 2131951890;
    public static final int cj_pay_agreement_dialog_title2 = 2131951891;
    /**
     * cj_pay_amount_key_board_view at 2131951894 shares its stem with the key board entries in
     * R$xml, but those live in a separate range starting at 2132148228, so a string id and an xml
     * id with similar names are never interchangeable.
     */
    public static final int cj_pay_amount_key_board_view = 2131951894;
    public static final int cj_pay_auth_info_tip_caijing = 2131951895;
    public static final int cj_pay_auth_info_tip_douyin = 2131951896;
    /**
     * The authorization entries run without a gap from cj_pay_authorization_agree at 2131951897 to
     * cj_pay_authorization_title at 2131951906, ten ids in all.
     */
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
    public static final int cj_pay_balance_and_combine_pay = 2131951908;
    public static final int cj_pay_bank_card_inactivated = 2131951910;
    public static final int cj_pay_bind_card_face_protocol_button = 2131951914;
    public static final int cj_pay_bind_card_successful = 2131951915;
    public static final int cj_pay_bind_card_title = 2131951916;
    public static final int cj_pay_card_insufficient = 2131951918;
    public static final int cj_pay_card_insufficient_tip = 2131951919;
    public static final int cj_pay_card_payment = 2131951920;
    public static final int cj_pay_card_payment_with_price = 2131951921;
    public static final int cj_pay_chinese_text_yuan = 2131951927;
    public static final int cj_pay_close_text = 2131951928;
    public static final int cj_pay_combine_pay_balance = 2131951933;
    public static final int cj_pay_combine_pay_label = 2131951934;
    public static final int cj_pay_combine_pay_method = 2131951935;
    public static final int cj_pay_common_dialog_cancel = 2131951938;
    public static final int cj_pay_common_dialog_confirm = 2131951939;
    public static final int cj_pay_common_dialog_is_exit = 2131951940;
    public static final int cj_pay_confirm = 2131951941;
    public static final int cj_pay_confirm_for_supervision = 2131951942;
    public static final int cj_pay_counter_outer_pay_signed = 2131951945;
    /**
     * The credit pay entries span 2131951946 to 2131951954, nine consecutive ids, with
     * cj_pay_currency_unit following at 2131951955.
     */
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
    public static final int cj_pay_dy_pay = 2131951965;
    public static final int cj_pay_dy_protect_you = 2131951966;
    public static final int cj_pay_exit = 2131951968;
    public static final int cj_pay_face_agreement_bind_card_button = 2131951972;
    public static final int cj_pay_face_agreement_dialog_pay_verify_tips = 2131951973;
    public static final int cj_pay_face_agreement_pay_button = 2131951974;
    public static final int cj_pay_face_check = 2131951975;
    public static final int cj_pay_face_dialog_text = 2131951976;
    public static final int cj_pay_face_dialog_verify_title = 2131951977;
    public static final int cj_pay_face_protocol_button = 2131951978;
    public static final int cj_pay_face_protocol_sub_title = 2131951979;
    public static final int cj_pay_failed = 2131951980;
    public static final int cj_pay_fingerprint_confirm = 2131951982;
    public static final int cj_pay_for_combine_pay = 2131951984;
    public static final int cj_pay_goto_bind_phone_number = 2131951986;
    public static final int cj_pay_goto_bind_phone_number_msg = 2131951987;
    public static final int cj_pay_goto_realname_conflict_cancel = 2131951988;
    public static final int cj_pay_goto_realname_conflict_msg = 2131951989;
    public static final int cj_pay_goto_realname_conflict_ok = 2131951990;
    public static final int cj_pay_goto_upload_id_card_msg = 2131951991;
    /**
     * The nine h5 entries hold consecutive ids from 2131951992 for the loading tip to 2131952000
     * for the timeout result, and cj_pay_i_got_it_btn and cj_pay_i_know continue the run at
     * 2131952001 and 2131952002.
     */
    public static final int cj_pay_h5_loading_tip = 2131951992;
    public static final int cj_pay_h5_result_cancel = 2131951993;
    public static final int cj_pay_h5_result_failed = 2131951994;
    public static final int cj_pay_h5_result_illegal_params = 2131951995;
    public static final int cj_pay_h5_result_insufficient = 2131951996;
    public static final int cj_pay_h5_result_network_error = 2131951997;
    public static final int cj_pay_h5_result_processing = 2131951998;
    public static final int cj_pay_h5_result_succeed = 2131951999;
    public static final int cj_pay_h5_result_timeout = 2131952000;
    public static final int cj_pay_i_got_it_btn = 2131952001;
    public static final int cj_pay_i_know = 2131952002;
    public static final int cj_pay_income_pay_real_name_ok = 2131952010;
    public static final int cj_pay_income_pay_real_name_title = 2131952011;
    public static final int cj_pay_insurance_tips = 2131952021;
    /**
     * The six keep window entries occupy 2131952035 through 2131952040 with no gap, and the
     * discount, no discount and voucher title variants are each a separate id that a caller picks
     * between.
     */
    public static final int cj_pay_keep_window_cancel = 2131952035;
    public static final int cj_pay_keep_window_keep = 2131952036;
    public static final int cj_pay_keep_window_title = 2131952037;
    public static final int cj_pay_keep_window_title_discount = 2131952038;
    public static final int cj_pay_keep_window_title_no_discount = 2131952039;
    public static final int cj_pay_keep_window_title_voucher = 2131952040;
    public static final int cj_pay_network_error = 2131952047;
    public static final int cj_pay_network_error2 = 2131952048;
    public static final int cj_pay_network_exception = 2131952049;
    public static final int cj_pay_not_agreement_info = 2131952051;
    public static final int cj_pay_not_prompt = 2131952052;
    public static final int cj_pay_not_real_name_info = 2131952053;
    public static final int cj_pay_not_risk_info = 2131952054;
    public static final int cj_pay_old_adapter_close_text = 2131952055;
    public static final int cj_pay_one_step_pay_insurance_tip = 2131952058;
    public static final int cj_pay_one_step_paying = 2131952059;
    public static final int cj_pay_one_step_payment_keep_continue = 2131952060;
    public static final int cj_pay_one_step_payment_keep_title = 2131952061;
    public static final int cj_pay_one_step_payment_title = 2131952062;
    public static final int cj_pay_one_step_payment_title_simplify = 2131952063;
    public static final int cj_pay_one_step_sub_text = 2131952064;
    public static final int cj_pay_one_step_with_currency_unit = 2131952065;
    public static final int cj_pay_order_succeed = 2131952066;
    /**
     * The password lock dialog entries fill 2131952071 to 2131952076, and the pay and verify
     * variants of both the title and the ext title are distinct ids that a caller selects between.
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
    /**
     * The seven qrcode entries are consecutive, 2131952086 to 2131952092; the short error tip has
     * its own id, 2131952087, and is not derived from 2131952086.
     */
    public static final int cj_pay_qrcode_error_tip = 2131952086;
    public static final int cj_pay_qrcode_error_tip_short = 2131952087;
    public static final int cj_pay_qrcode_pay_tip = 2131952088;
    public static final int cj_pay_qrcode_pay_tip_game = 2131952089;
    public static final int cj_pay_qrcode_reload_tip = 2131952090;
    public static final int cj_pay_qrcode_save_pic = 2131952091;
    public static final int cj_pay_qrcode_save_success = 2131952092;
    public static final int cj_pay_quick_bind_h5_title = 2131952094;
    public static final int cj_pay_read_and_agree_protocol = 2131952095;
    public static final int cj_pay_recommend_way = 2131952096;
    public static final int cj_pay_refresh = 2131952097;
    public static final int cj_pay_remaining_time = 2131952098;
    public static final int cj_pay_repay = 2131952099;
    public static final int cj_pay_return_text = 2131952103;
    public static final int cj_pay_server_error_toast = 2131952105;
    public static final int cj_pay_service_info = 2131952106;
    public static final int cj_pay_succeed = 2131952111;
    public static final int cj_pay_time_countdown_finish_dialog_title = 2131952112;
    public static final int cj_pay_time_countdown_finish_dialog_title_short = 2131952113;
    public static final int cj_pay_timeout = 2131952114;
    public static final int cj_pay_title_more_card = 2131952115;
    public static final int cj_pay_title_more_payment = 2131952116;
    public static final int cj_pay_title_select_card = 2131952117;
    public static final int cj_pay_union_pay = 2131952118;
    public static final int cj_pay_use_password = 2131952119;
    /**
     * hours_ago at 2131952434, just_now at 2131952458 and minutes_ago at 2131952559 sit well apart
     * from the cj_pay block, whose last value is 2131952119 for cj_pay_use_password.
     */
    public static final int hours_ago = 2131952434;
    public static final int just_now = 2131952458;
    public static final int key_external_derectory_device_parameter = 2131952459;
    public static final int minutes_ago = 2131952559;
    /**
     * search_menu_title and status_bar_notification_info_overflow carry the two largest ids in the
     * class, 2131953064 and 2131953246, so declaration order and numeric order stay the same to
     * the end.
     */
    public static final int search_menu_title = 2131953064;
    public static final int status_bar_notification_info_overflow = 2131953246;

    /**
     * Without this constructor Java would add a public no-argument one, letting callers create
     * instances of a class that holds only static constants.
     */
    private R$string() {
    }
}
