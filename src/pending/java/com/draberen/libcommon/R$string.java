/*
 * Maps string resource names to the int IDs that Android resource lookups take, such as
 * Context.getString or TextView.setText. There are no methods and no per-instance state, so
 * callers read the static fields directly and hand the value to a resource API. All fields but one
 * are initialized inline with constant values. The remaining field, common_unable_to_find_Alog, is
 * declared without a value and assigned in the static block when the class is initialized. The
 * values rise strictly as the names go through alphabetical order, so no two fields share an ID,
 * but the values are not contiguous across the whole class.
 */
package com.draberen.libcommon;

/**
 * The class is final and its only constructor is private, so it serves only as a holder of static
 * IDs. Any edit must keep every value distinct, because a resource lookup resolves exactly one
 * string per ID. If two fields shared a value, both would show the same text. The trailing comment
 * on each line names the resource type and entry that the value is paired with, and that name
 * matches the field name in every line shown.
 */
public final class R$string {
    /**
     * The abc_ fields run without gaps from 0x7f13000b to 0x7f130025, one step per field in name
     * order. For example, abc_action_bar_home_description is 0x7f13000b and
     * abc_action_bar_up_description is 0x7f13000c. Because every field but one is a compile-time
     * constant, javac copies these numbers into each class that reads them. A changed value
     * therefore only reaches callers once those callers are recompiled.
     */
    public static final int abc_action_bar_home_description = 0x7f13000b; // string/abc_action_bar_home_description
    public static final int abc_action_bar_up_description = 0x7f13000c; // string/abc_action_bar_up_description
    public static final int abc_action_menu_overflow_description = 0x7f13000d; // string/abc_action_menu_overflow_description
    public static final int abc_action_mode_done = 0x7f13000e; // string/abc_action_mode_done
    public static final int abc_activity_chooser_view_see_all = 0x7f13000f; // string/abc_activity_chooser_view_see_all
    public static final int abc_activitychooserview_choose_application = 0x7f130010; // string/abc_activitychooserview_choose_application
    public static final int abc_capital_off = 0x7f130011; // string/abc_capital_off
    public static final int abc_capital_on = 0x7f130012; // string/abc_capital_on
    public static final int abc_menu_alt_shortcut_label = 0x7f130013; // string/abc_menu_alt_shortcut_label
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130014; // string/abc_menu_ctrl_shortcut_label
    public static final int abc_menu_delete_shortcut_label = 0x7f130015; // string/abc_menu_delete_shortcut_label
    public static final int abc_menu_enter_shortcut_label = 0x7f130016; // string/abc_menu_enter_shortcut_label
    public static final int abc_menu_function_shortcut_label = 0x7f130017; // string/abc_menu_function_shortcut_label
    public static final int abc_menu_meta_shortcut_label = 0x7f130018; // string/abc_menu_meta_shortcut_label
    public static final int abc_menu_shift_shortcut_label = 0x7f130019; // string/abc_menu_shift_shortcut_label
    public static final int abc_menu_space_shortcut_label = 0x7f13001a; // string/abc_menu_space_shortcut_label
    public static final int abc_menu_sym_shortcut_label = 0x7f13001b; // string/abc_menu_sym_shortcut_label
    public static final int abc_prepend_shortcut_label = 0x7f13001c; // string/abc_prepend_shortcut_label
    /**
     * The search hint and the five searchview_description_ fields take six consecutive values,
     * 0x7f13001d through 0x7f130022, so they keep the same order as their names.
     */
    public static final int abc_search_hint = 0x7f13001d; // string/abc_search_hint
    public static final int abc_searchview_description_clear = 0x7f13001e; // string/abc_searchview_description_clear
    public static final int abc_searchview_description_query = 0x7f13001f; // string/abc_searchview_description_query
    public static final int abc_searchview_description_search = 0x7f130020; // string/abc_searchview_description_search
    public static final int abc_searchview_description_submit = 0x7f130021; // string/abc_searchview_description_submit
    public static final int abc_searchview_description_voice = 0x7f130022; // string/abc_searchview_description_voice
    public static final int abc_shareactionprovider_share_with = 0x7f130023; // string/abc_shareactionprovider_share_with
    public static final int abc_shareactionprovider_share_with_application = 0x7f130024; // string/abc_shareactionprovider_share_with_application
    public static final int abc_toolbar_collapse_description = 0x7f130025; // string/abc_toolbar_collapse_description
    /**
     * The sequence jumps here from abc_toolbar_collapse_description at 0x7f130025 to app_name at
     * 0x7f13007f. Across groups the gaps have no fixed size, so no ID may be derived by adding an
     * offset to another field's value. Each string must be referenced through its own field.
     */
    public static final int app_name = 0x7f13007f; // string/app_name
    /**
     * Fields ending in _behavior appear in several places in the class: here, at
     * bottom_sheet_behavior, in the fab_ and hide_ entries, and near searchbar_ and side_sheet_.
     * The order follows the full name, not the role, so related entries are not grouped.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f130087; // string/appbar_scrolling_view_behavior
    public static final int bottom_sheet_behavior = 0x7f1300ca; // string/bottom_sheet_behavior
    /**
     * The bottomsheet_ fields hold 0x7f1300cb through 0x7f1300cf, directly after
     * bottom_sheet_behavior at 0x7f1300ca. The underscore variant sorts before the joined
     * spelling, and that keeps the values increasing.
     */
    public static final int bottomsheet_action_collapse = 0x7f1300cb; // string/bottomsheet_action_collapse
    public static final int bottomsheet_action_expand = 0x7f1300cc; // string/bottomsheet_action_expand
    public static final int bottomsheet_action_expand_halfway = 0x7f1300cd; // string/bottomsheet_action_expand_halfway
    public static final int bottomsheet_drag_handle_clicked = 0x7f1300ce; // string/bottomsheet_drag_handle_clicked
    public static final int bottomsheet_drag_handle_content_description = 0x7f1300cf; // string/bottomsheet_drag_handle_content_description
    /**
     * The seven call_notification_ fields are consecutive, from 0x7f1300e8 for the answer action
     * to 0x7f1300ee for the screening text. Code that picks one of them by call state still needs
     * the exact field, since the values follow name order rather than any state order.
     */
    public static final int call_notification_answer_action = 0x7f1300e8; // string/call_notification_answer_action
    public static final int call_notification_answer_video_action = 0x7f1300e9; // string/call_notification_answer_video_action
    public static final int call_notification_decline_action = 0x7f1300ea; // string/call_notification_decline_action
    public static final int call_notification_hang_up_action = 0x7f1300eb; // string/call_notification_hang_up_action
    public static final int call_notification_incoming_text = 0x7f1300ec; // string/call_notification_incoming_text
    public static final int call_notification_ongoing_text = 0x7f1300ed; // string/call_notification_ongoing_text
    public static final int call_notification_screening_text = 0x7f1300ee; // string/call_notification_screening_text
    /**
     * The three character_counter_ IDs run from 0x7f1300f9 to 0x7f1300fb. The field after them,
     * clear_text_end_icon_content_description, jumps to 0x7f130201.
     */
    public static final int character_counter_content_description = 0x7f1300f9; // string/character_counter_content_description
    public static final int character_counter_overflowed_content_description = 0x7f1300fa; // string/character_counter_overflowed_content_description
    public static final int character_counter_pattern = 0x7f1300fb; // string/character_counter_pattern
    public static final int clear_text_end_icon_content_description = 0x7f130201; // string/clear_text_end_icon_content_description
    /**
     * The four common_network_error_ IDs are 0x7f13021c through 0x7f13021f. By value, the next
     * entry in this package is common_unable_to_find_Alog, assigned 0x7f130220 in the static
     * block, so the common_ names stay in one unbroken run of five values.
     */
    public static final int common_network_error_content1 = 0x7f13021c; // string/common_network_error_content1
    public static final int common_network_error_content2 = 0x7f13021d; // string/common_network_error_content2
    public static final int common_network_error_retry = 0x7f13021e; // string/common_network_error_retry
    public static final int common_network_error_toast = 0x7f13021f; // string/common_network_error_toast
    /**
     * This is a blank final with no initializer, so the Java rules do not make it a constant
     * variable. Its value is set once by the static block when the class is initialized, and each
     * reader fetches it from this class at run time instead of having it copied in at compile
     * time. For the same reason it cannot appear as a case label in a switch, unlike the inline
     * constants. Removing the static assignment would not compile, because a blank static final
     * must be definitely assigned.
     */
    public static final int common_unable_to_find_Alog;
    /**
     * The values resume at 0x7f1302cc for error_a11y_label. The next field,
     * error_icon_content_description, is 0x7f1302cf, so consecutive names here are not one step
     * apart.
     */
    public static final int error_a11y_label = 0x7f1302cc; // string/error_a11y_label
    public static final int error_icon_content_description = 0x7f1302cf; // string/error_icon_content_description
    public static final int exposed_dropdown_menu_content_description = 0x7f1302d8; // string/exposed_dropdown_menu_content_description
    public static final int fab_transformation_scrim_behavior = 0x7f1302da; // string/fab_transformation_scrim_behavior
    public static final int fab_transformation_sheet_behavior = 0x7f1302db; // string/fab_transformation_sheet_behavior
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f130328; // string/hide_bottom_view_on_scroll_behavior
    /**
     * hours_ago at 0x7f130332, just_now at 0x7f13034a and minutes_ago at 0x7f1303af each sit at
     * their own alphabetical place. Code that chooses among them must name each field separately;
     * stepping from one to another by value is not possible.
     */
    public static final int hours_ago = 0x7f130332; // string/hours_ago
    public static final int icon_content_description = 0x7f130333; // string/icon_content_description
    public static final int item_view_role_description = 0x7f130349; // string/item_view_role_description
    public static final int just_now = 0x7f13034a; // string/just_now
    /**
     * The m3_ fields take 16 consecutive values, 0x7f13037f through 0x7f13038e, one for each of
     * the 16 names from m3_exceed_max_badge_text_suffix to
     * m3_sys_motion_easing_standard_decelerate.
     */
    public static final int m3_exceed_max_badge_text_suffix = 0x7f13037f; // string/m3_exceed_max_badge_text_suffix
    public static final int m3_ref_typeface_brand_medium = 0x7f130380; // string/m3_ref_typeface_brand_medium
    public static final int m3_ref_typeface_brand_regular = 0x7f130381; // string/m3_ref_typeface_brand_regular
    public static final int m3_ref_typeface_plain_medium = 0x7f130382; // string/m3_ref_typeface_plain_medium
    public static final int m3_ref_typeface_plain_regular = 0x7f130383; // string/m3_ref_typeface_plain_regular
    public static final int m3_sys_motion_easing_emphasized = 0x7f130384; // string/m3_sys_motion_easing_emphasized
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f130385; // string/m3_sys_motion_easing_emphasized_accelerate
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f130386; // string/m3_sys_motion_easing_emphasized_decelerate
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f130387; // string/m3_sys_motion_easing_emphasized_path_data
    public static final int m3_sys_motion_easing_legacy = 0x7f130388; // string/m3_sys_motion_easing_legacy
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f130389; // string/m3_sys_motion_easing_legacy_accelerate
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f13038a; // string/m3_sys_motion_easing_legacy_decelerate
    public static final int m3_sys_motion_easing_linear = 0x7f13038b; // string/m3_sys_motion_easing_linear
    public static final int m3_sys_motion_easing_standard = 0x7f13038c; // string/m3_sys_motion_easing_standard
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f13038d; // string/m3_sys_motion_easing_standard_accelerate
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f13038e; // string/m3_sys_motion_easing_standard_decelerate
    /**
     * The material_ fields form one unbroken run of 22 values, from 0x7f130395 for the clock
     * display divider to 0x7f1303aa for the timepicker text input mode description. Adding a field
     * inside this block in name order would shift the values of every later field.
     */
    public static final int material_clock_display_divider = 0x7f130395; // string/material_clock_display_divider
    public static final int material_clock_toggle_content_description = 0x7f130396; // string/material_clock_toggle_content_description
    public static final int material_hour_24h_suffix = 0x7f130397; // string/material_hour_24h_suffix
    public static final int material_hour_selection = 0x7f130398; // string/material_hour_selection
    public static final int material_hour_suffix = 0x7f130399; // string/material_hour_suffix
    public static final int material_minute_selection = 0x7f13039a; // string/material_minute_selection
    public static final int material_minute_suffix = 0x7f13039b; // string/material_minute_suffix
    public static final int material_motion_easing_accelerated = 0x7f13039c; // string/material_motion_easing_accelerated
    public static final int material_motion_easing_decelerated = 0x7f13039d; // string/material_motion_easing_decelerated
    public static final int material_motion_easing_emphasized = 0x7f13039e; // string/material_motion_easing_emphasized
    public static final int material_motion_easing_linear = 0x7f13039f; // string/material_motion_easing_linear
    public static final int material_motion_easing_standard = 0x7f1303a0; // string/material_motion_easing_standard
    public static final int material_slider_range_end = 0x7f1303a1; // string/material_slider_range_end
    public static final int material_slider_range_start = 0x7f1303a2; // string/material_slider_range_start
    public static final int material_slider_value = 0x7f1303a3; // string/material_slider_value
    public static final int material_timepicker_am = 0x7f1303a4; // string/material_timepicker_am
    public static final int material_timepicker_clock_mode_description = 0x7f1303a5; // string/material_timepicker_clock_mode_description
    public static final int material_timepicker_hour = 0x7f1303a6; // string/material_timepicker_hour
    public static final int material_timepicker_minute = 0x7f1303a7; // string/material_timepicker_minute
    public static final int material_timepicker_pm = 0x7f1303a8; // string/material_timepicker_pm
    public static final int material_timepicker_select_time = 0x7f1303a9; // string/material_timepicker_select_time
    public static final int material_timepicker_text_input_mode_description = 0x7f1303aa; // string/material_timepicker_text_input_mode_description
    /**
     * minutes_ago is 0x7f1303af, a gap of five after
     * material_timepicker_text_input_mode_description at 0x7f1303aa. The mtrl_ entries then start
     * at 0x7f1303cd.
     */
    public static final int minutes_ago = 0x7f1303af; // string/minutes_ago
    /**
     * The mtrl_ fields cover 62 consecutive values, 0x7f1303cd through 0x7f13040a. The checkbox,
     * chip, badge, picker, switch and timepicker names interleave purely in alphabetical order.
     * For example, mtrl_picker_save at 0x7f1303f4 sits between the range header fields and
     * mtrl_picker_start_date_description.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1303cd; // string/mtrl_badge_numberless_content_description
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1303ce; // string/mtrl_checkbox_button_icon_path_checked
    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1303cf; // string/mtrl_checkbox_button_icon_path_group_name
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1303d0; // string/mtrl_checkbox_button_icon_path_indeterminate
    public static final int mtrl_checkbox_button_icon_path_name = 0x7f1303d1; // string/mtrl_checkbox_button_icon_path_name
    public static final int mtrl_checkbox_button_path_checked = 0x7f1303d2; // string/mtrl_checkbox_button_path_checked
    public static final int mtrl_checkbox_button_path_group_name = 0x7f1303d3; // string/mtrl_checkbox_button_path_group_name
    public static final int mtrl_checkbox_button_path_name = 0x7f1303d4; // string/mtrl_checkbox_button_path_name
    public static final int mtrl_checkbox_button_path_unchecked = 0x7f1303d5; // string/mtrl_checkbox_button_path_unchecked
    public static final int mtrl_checkbox_state_description_checked = 0x7f1303d6; // string/mtrl_checkbox_state_description_checked
    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1303d7; // string/mtrl_checkbox_state_description_indeterminate
    public static final int mtrl_checkbox_state_description_unchecked = 0x7f1303d8; // string/mtrl_checkbox_state_description_unchecked
    public static final int mtrl_chip_close_icon_content_description = 0x7f1303d9; // string/mtrl_chip_close_icon_content_description
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1303da; // string/mtrl_exceed_max_badge_number_content_description
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1303db; // string/mtrl_exceed_max_badge_number_suffix
    public static final int mtrl_picker_a11y_next_month = 0x7f1303dc; // string/mtrl_picker_a11y_next_month
    public static final int mtrl_picker_a11y_prev_month = 0x7f1303dd; // string/mtrl_picker_a11y_prev_month
    public static final int mtrl_picker_announce_current_range_selection = 0x7f1303de; // string/mtrl_picker_announce_current_range_selection
    public static final int mtrl_picker_announce_current_selection = 0x7f1303df; // string/mtrl_picker_announce_current_selection
    public static final int mtrl_picker_announce_current_selection_none = 0x7f1303e0; // string/mtrl_picker_announce_current_selection_none
    public static final int mtrl_picker_cancel = 0x7f1303e1; // string/mtrl_picker_cancel
    public static final int mtrl_picker_confirm = 0x7f1303e2; // string/mtrl_picker_confirm
    public static final int mtrl_picker_date_header_selected = 0x7f1303e3; // string/mtrl_picker_date_header_selected
    public static final int mtrl_picker_date_header_title = 0x7f1303e4; // string/mtrl_picker_date_header_title
    public static final int mtrl_picker_date_header_unselected = 0x7f1303e5; // string/mtrl_picker_date_header_unselected
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1303e6; // string/mtrl_picker_day_of_week_column_header
    public static final int mtrl_picker_end_date_description = 0x7f1303e7; // string/mtrl_picker_end_date_description
    public static final int mtrl_picker_invalid_format = 0x7f1303e8; // string/mtrl_picker_invalid_format
    public static final int mtrl_picker_invalid_format_example = 0x7f1303e9; // string/mtrl_picker_invalid_format_example
    public static final int mtrl_picker_invalid_format_use = 0x7f1303ea; // string/mtrl_picker_invalid_format_use
    public static final int mtrl_picker_invalid_range = 0x7f1303eb; // string/mtrl_picker_invalid_range
    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f1303ec; // string/mtrl_picker_navigate_to_current_year_description
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1303ed; // string/mtrl_picker_navigate_to_year_description
    public static final int mtrl_picker_out_of_range = 0x7f1303ee; // string/mtrl_picker_out_of_range
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1303ef; // string/mtrl_picker_range_header_only_end_selected
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1303f0; // string/mtrl_picker_range_header_only_start_selected
    public static final int mtrl_picker_range_header_selected = 0x7f1303f1; // string/mtrl_picker_range_header_selected
    public static final int mtrl_picker_range_header_title = 0x7f1303f2; // string/mtrl_picker_range_header_title
    public static final int mtrl_picker_range_header_unselected = 0x7f1303f3; // string/mtrl_picker_range_header_unselected
    public static final int mtrl_picker_save = 0x7f1303f4; // string/mtrl_picker_save
    public static final int mtrl_picker_start_date_description = 0x7f1303f5; // string/mtrl_picker_start_date_description
    public static final int mtrl_picker_text_input_date_hint = 0x7f1303f6; // string/mtrl_picker_text_input_date_hint
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1303f7; // string/mtrl_picker_text_input_date_range_end_hint
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1303f8; // string/mtrl_picker_text_input_date_range_start_hint
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1303f9; // string/mtrl_picker_text_input_day_abbr
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1303fa; // string/mtrl_picker_text_input_month_abbr
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1303fb; // string/mtrl_picker_text_input_year_abbr
    public static final int mtrl_picker_today_description = 0x7f1303fc; // string/mtrl_picker_today_description
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1303fd; // string/mtrl_picker_toggle_to_calendar_input_mode
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1303fe; // string/mtrl_picker_toggle_to_day_selection
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1303ff; // string/mtrl_picker_toggle_to_text_input_mode
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f130400; // string/mtrl_picker_toggle_to_year_selection
    public static final int mtrl_switch_thumb_group_name = 0x7f130401; // string/mtrl_switch_thumb_group_name
    public static final int mtrl_switch_thumb_path_checked = 0x7f130402; // string/mtrl_switch_thumb_path_checked
    public static final int mtrl_switch_thumb_path_morphing = 0x7f130403; // string/mtrl_switch_thumb_path_morphing
    public static final int mtrl_switch_thumb_path_name = 0x7f130404; // string/mtrl_switch_thumb_path_name
    public static final int mtrl_switch_thumb_path_pressed = 0x7f130405; // string/mtrl_switch_thumb_path_pressed
    public static final int mtrl_switch_thumb_path_unchecked = 0x7f130406; // string/mtrl_switch_thumb_path_unchecked
    public static final int mtrl_switch_track_decoration_path = 0x7f130407; // string/mtrl_switch_track_decoration_path
    public static final int mtrl_switch_track_path = 0x7f130408; // string/mtrl_switch_track_path
    public static final int mtrl_timepicker_cancel = 0x7f130409; // string/mtrl_timepicker_cancel
    public static final int mtrl_timepicker_confirm = 0x7f13040a; // string/mtrl_timepicker_confirm
    /**
     * password_toggle_content_description is 0x7f130449, while path_password_eye begins at
     * 0x7f13044b. That skip of one value shows again that neighbouring fields need not differ by
     * exactly one.
     */
    public static final int password_toggle_content_description = 0x7f130449; // string/password_toggle_content_description
    /**
     * The four path_password_ fields are consecutive, 0x7f13044b through 0x7f13044e, following the
     * same name order as their trailing comments.
     */
    public static final int path_password_eye = 0x7f13044b; // string/path_password_eye
    public static final int path_password_eye_mask_strike_through = 0x7f13044c; // string/path_password_eye_mask_strike_through
    public static final int path_password_eye_mask_visible = 0x7f13044d; // string/path_password_eye_mask_visible
    public static final int path_password_strike_through = 0x7f13044e; // string/path_password_strike_through
    /**
     * search_menu_title and the searchbar_ and searchview_ fields hold 0x7f1305a8 through
     * 0x7f1305ab. Here the plain word search sorts ahead of the joined searchbar and searchview
     * names.
     */
    public static final int search_menu_title = 0x7f1305a8; // string/search_menu_title
    public static final int searchbar_scrolling_view_behavior = 0x7f1305a9; // string/searchbar_scrolling_view_behavior
    public static final int searchview_clear_text_content_description = 0x7f1305aa; // string/searchview_clear_text_content_description
    public static final int searchview_navigation_content_description = 0x7f1305ab; // string/searchview_navigation_content_description
    /**
     * The two side_sheet_ IDs are 0x7f130623 and 0x7f130624, one step apart in name order.
     */
    public static final int side_sheet_accessibility_pane_title = 0x7f130623; // string/side_sheet_accessibility_pane_title
    public static final int side_sheet_behavior = 0x7f130624; // string/side_sheet_behavior
    /**
     * At 0x7f13065e this is the largest value in the class and the last name alphabetically. Any
     * field added after it in name order would need a higher, still-unused value to keep the
     * sequence strictly increasing.
     */
    public static final int status_bar_notification_info_overflow = 0x7f13065e; // string/status_bar_notification_info_overflow

    static {
        // This assignment runs once, during class initialization, before any read of
        // common_unable_to_find_Alog can see a value. The number is common_network_error_toast's
        // 0x7f13021f plus one, which keeps the field in name order with its neighbours. Since the
        // field is final, nothing else may assign it.
        common_unable_to_find_Alog = 0x7f130220;
    }

    /**
     * Being private and empty, this constructor blocks instantiation from outside the class and
     * adds no behaviour. Every use goes through the static fields, and no method here changes any
     * of them after initialization.
     */
    private R$string() {
    }
}
