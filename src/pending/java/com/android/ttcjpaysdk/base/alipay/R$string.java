/*
 * Holds named int constants for string resources, using the Android convention where code passes
 * such an id to a resource lookup instead of a literal string. Every field is a static final int
 * with a constant initializer, so Java copies the value into any class that reads it at compile
 * time, and callers built earlier keep the old number until they are recompiled. The class holds
 * only data and has no behaviour.
 */
package com.android.ttcjpaysdk.base.alipay;

/**
 * The class is final and its constructor is private, so it serves only as a namespace for the
 * constants and cannot be subclassed or instantiated.
 */
public final class R$string {
    /**
     * The values rise strictly in the same order as the alphabetical names, so no two fields share
     * an id. The steps are not always one, for example from 2131886117 to 2131886205, so never
     * derive an id by adding to its neighbour.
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
    public static final int app_name = 2131886205;
    /**
     * These entries cover payment outcomes, signing, parameter checks and password-lock dialog
     * text.
     */
    public static final int cj_pay_ali_uninstall_sign = 2131886353;
    public static final int cj_pay_enter_info = 2131886427;
    public static final int cj_pay_face_check = 2131886435;
    public static final int cj_pay_failure = 2131886441;
    /**
     * The eight h5_result ids run consecutively from 2131886453 to 2131886460, one for each listed
     * outcome.
     */
    public static final int cj_pay_h5_result_cancel = 2131886453;
    public static final int cj_pay_h5_result_failed = 2131886454;
    public static final int cj_pay_h5_result_illegal_params = 2131886455;
    public static final int cj_pay_h5_result_insufficient = 2131886456;
    public static final int cj_pay_h5_result_network_error = 2131886457;
    public static final int cj_pay_h5_result_processing = 2131886458;
    public static final int cj_pay_h5_result_succeed = 2131886459;
    public static final int cj_pay_h5_result_timeout = 2131886460;
    public static final int cj_pay_params_empty = 2131886529;
    public static final int cj_pay_params_error = 2131886530;
    public static final int cj_pay_password_lock_dialog_bottom_btn = 2131886531;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 2131886532;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 2131886533;
    public static final int cj_pay_password_lock_dialog_title_pay = 2131886534;
    public static final int cj_pay_password_lock_dialog_title_verify = 2131886535;
    public static final int cj_pay_password_lock_dialog_top_btn = 2131886536;
    public static final int cj_pay_result_succeed = 2131886560;
    public static final int cj_pay_server_error_toast = 2131886565;
    public static final int cj_pay_sign_cancel = 2131886567;
    public static final int cj_pay_sign_fail = 2131886568;
    public static final int cj_pay_sign_repeat = 2131886569;
    public static final int cj_pay_wx_not_installed = 2131886582;
    public static final int cj_pay_wx_uninstall = 2131886584;
    public static final int cj_pay_wx_uninstall_sign = 2131886585;
    public static final int cj_pay_wx_unsupport = 2131886586;
    /**
     * These three entries are relative-time labels, and their ids are far apart even though the
     * names are adjacent, for example 2131886926 and then 2131887048.
     */
    public static final int hours_ago = 2131886896;
    public static final int just_now = 2131886926;
    public static final int minutes_ago = 2131887048;
    public static final int search_menu_title = 2131887526;
    public static final int status_bar_notification_info_overflow = 2131887698;

    /**
     * Declaring this constructor stops the compiler from generating a public default constructor,
     * which would let other code create pointless instances.
     */
    private R$string() {
    }
}
