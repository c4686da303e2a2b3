/*
 * Maps string resource names to fixed integer IDs so code in this network package can refer to
 * text resources by a named constant rather than a raw number. Every member is a static final int,
 * and the class cannot be instantiated, so callers only read the fields. One field gets its value
 * in a static initializer instead of at its declaration. Reading that field therefore requires the
 * class to be initialized first, which Java does automatically on first access.
 */
package com.android.ttcjpaysdk.base.network;

/**
 * Declared final with only static members, so it acts purely as a constant holder and cannot be
 * subclassed.
 */
public final class R$string {
    /**
     * The IDs in this group are consecutive, rising by one per field in declaration order, so
     * inserting a new entry in the middle would not fit the existing sequence.
     */
    public static final int abc_action_bar_home_description = 0x7F13000B;
    public static final int abc_action_bar_up_description = 0x7F13000C;
    public static final int abc_action_menu_overflow_description = 0x7F13000D;
    public static final int abc_action_mode_done = 0x7F13000E;
    public static final int abc_activity_chooser_view_see_all = 0x7F13000F;
    public static final int abc_activitychooserview_choose_application = 0x7F130010;
    public static final int abc_capital_off = 0x7F130011;
    public static final int abc_capital_on = 0x7F130012;
    public static final int abc_menu_alt_shortcut_label = 0x7F130013;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F130014;
    public static final int abc_menu_delete_shortcut_label = 0x7F130015;
    public static final int abc_menu_enter_shortcut_label = 0x7F130016;
    public static final int abc_menu_function_shortcut_label = 0x7F130017;
    public static final int abc_menu_meta_shortcut_label = 0x7F130018;
    public static final int abc_menu_shift_shortcut_label = 0x7F130019;
    public static final int abc_menu_space_shortcut_label = 0x7F13001A;
    public static final int abc_menu_sym_shortcut_label = 0x7F13001B;
    public static final int abc_prepend_shortcut_label = 0x7F13001C;
    public static final int abc_search_hint = 0x7F13001D;
    public static final int abc_searchview_description_clear = 0x7F13001E;
    public static final int abc_searchview_description_query = 0x7F13001F;
    public static final int abc_searchview_description_search = 0x7F130020;
    public static final int abc_searchview_description_submit = 0x7F130021;
    public static final int abc_searchview_description_voice = 0x7F130022;
    public static final int abc_shareactionprovider_share_with = 0x7F130023;
    public static final int abc_shareactionprovider_share_with_application = 0x7F130024;
    public static final int abc_toolbar_collapse_description = 0x7F130025;
    public static final int app_name = 0x7F13007F;
    /**
     * The payment-related IDs below are spaced irregularly, so no field's value can be worked out
     * from its neighbours.
     */
    public static final int cj_pay_face_check = 0x7F130167;
    public static final int cj_pay_h5_result_cancel = 0x7F130179;
    public static final int cj_pay_h5_result_failed = 0x7F13017A;
    public static final int cj_pay_h5_result_illegal_params = 0x7F13017B;
    public static final int cj_pay_h5_result_insufficient = 0x7F13017C;
    public static final int cj_pay_h5_result_network_error = 0x7F13017D;
    public static final int cj_pay_h5_result_processing = 0x7F13017E;
    public static final int cj_pay_h5_result_succeed = 0x7F13017F;
    public static final int cj_pay_h5_result_timeout = 0x7F130180;
    /**
     * This is a blank final with no initializer, so it is not a compile-time constant. Other
     * classes read it at run time instead of inlining it, and it cannot appear as a switch case
     * label.
     */
    public static final int cj_pay_network_exception;
    public static final int cj_pay_password_lock_dialog_bottom_btn = 0x7F1301C7;
    public static final int cj_pay_password_lock_dialog_ext_title_pay = 0x7F1301C8;
    public static final int cj_pay_password_lock_dialog_ext_title_verify = 0x7F1301C9;
    public static final int cj_pay_password_lock_dialog_title_pay = 0x7F1301CA;
    public static final int cj_pay_password_lock_dialog_title_verify = 0x7F1301CB;
    public static final int cj_pay_password_lock_dialog_top_btn = 0x7F1301CC;
    public static final int cj_pay_server_error_toast = 0x7F1301E9;
    public static final int hours_ago = 0x7F130332;
    public static final int just_now = 0x7F13034A;
    public static final int key_external_derectory_device_parameter = 0x7F13034B;
    public static final int minutes_ago = 0x7F1303AF;
    public static final int search_menu_title = 0x7F1305A8;
    public static final int status_bar_notification_info_overflow = 0x7F13065E;

    static {
        // Java requires a blank static final to be assigned exactly once before class
        // initialization completes, which this block does.
        cj_pay_network_exception = 0x7F1301B1;
    }

    /**
     * The private constructor stops any instance from being created, so the fields are only
     * reached statically.
     */
    private R$string() {
    }
}
