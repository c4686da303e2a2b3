/*
 * Maps string names to fixed int identifiers for Android resource lookup. Nothing here runs: each
 * field is a static final int compile-time constant, so the Java compiler copies its value into
 * any class that reads it, and a changed value only reaches that class once it is recompiled.
 */
package com.android.ttcjpaysdk.base;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated; it is reached only through its static fields.
 */
public final class R$string {
    /**
     * Values rise in the same order as the names sort. The abc_ entries run without gaps from
     * 0x7f12000b to 0x7f120025, one step per name.
     */
    public static final int abc_action_bar_home_description = 0x7f12000b;
    public static final int abc_action_bar_up_description = 0x7f12000c;
    public static final int abc_action_menu_overflow_description = 0x7f12000d;
    public static final int abc_action_mode_done = 0x7f12000e;
    public static final int abc_activity_chooser_view_see_all = 0x7f12000f;
    public static final int abc_activitychooserview_choose_application = 0x7f120010;
    public static final int abc_capital_off = 0x7f120011;
    public static final int abc_capital_on = 0x7f120012;
    public static final int abc_menu_alt_shortcut_label = 0x7f120013;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f120014;
    public static final int abc_menu_delete_shortcut_label = 0x7f120015;
    public static final int abc_menu_enter_shortcut_label = 0x7f120016;
    public static final int abc_menu_function_shortcut_label = 0x7f120017;
    public static final int abc_menu_meta_shortcut_label = 0x7f120018;
    public static final int abc_menu_shift_shortcut_label = 0x7f120019;
    public static final int abc_menu_space_shortcut_label = 0x7f12001a;
    public static final int abc_menu_sym_shortcut_label = 0x7f12001b;
    public static final int abc_prepend_shortcut_label = 0x7f12001c;
    public static final int abc_search_hint = 0x7f12001d;
    public static final int abc_searchview_description_clear = 0x7f12001e;
    public static final int abc_searchview_description_query = 0x7f12001f;
    public static final int abc_searchview_description_search = 0x7f120020;
    public static final int abc_searchview_description_submit = 0x7f120021;
    public static final int abc_searchview_description_voice = 0x7f120022;
    public static final int abc_shareactionprovider_share_with = 0x7f120023;
    public static final int abc_shareactionprovider_share_with_application = 0x7f120024;
    public static final int abc_toolbar_collapse_description = 0x7f120025;
    public static final int app_name = 0x7f12007d;
    public static final int cj_pay_face_check = 0x7f120163;
    /**
     * The eight h5 result entries take consecutive values, 0x7f120175 through 0x7f12017c.
     */
    public static final int cj_pay_h5_result_cancel = 0x7f120175;
    public static final int cj_pay_h5_result_failed = 0x7f120176;
    public static final int cj_pay_h5_result_illegal_params = 0x7f120177;
    public static final int cj_pay_h5_result_insufficient = 0x7f120178;
    public static final int cj_pay_h5_result_network_error = 0x7f120179;
    public static final int cj_pay_h5_result_processing = 0x7f12017a;
    public static final int cj_pay_h5_result_succeed = 0x7f12017b;
    public static final int cj_pay_h5_result_timeout = 0x7f12017c;
    /**
     * The six lock dialog entries are likewise consecutive, 0x7f1201c3 through 0x7f1201c8.
     */
    public static final int cj_pay_password_lock_dialog_bottom_btn = 0x7f1201c3;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 0x7f1201c4;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 0x7f1201c5;
    public static final int cj_pay_password_lock_dialog_title_pay = 0x7f1201c6;
    public static final int cj_pay_password_lock_dialog_title_verify = 0x7f1201c7;
    public static final int cj_pay_password_lock_dialog_top_btn = 0x7f1201c8;
    public static final int cj_pay_server_error_toast = 0x7f1201e5;
    /**
     * These three names break the alphabetical order of the block, so their values climb in that
     * order too: 0x7f120330, then 0x7f12034e, then 0x7f1203c8.
     */
    public static final int hours_ago = 0x7f120330;
    public static final int just_now = 0x7f12034e;
    public static final int minutes_ago = 0x7f1203c8;
    public static final int search_menu_title = 0x7f1205a6;
    /**
     * Last name in sort order and the largest value in the class.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120652;

    /**
     * Blocks instantiation; with no instance members, an object of this class would serve no
     * purpose.
     */
    private R$string() {}
}
