/*
 * Holds int constants that identify drawable resources, 188 fields that are only read statically.
 * Every value starts with 0x7f08, the values rise in the same order as the names sort, and they
 * come in contiguous runs separated by gaps, so neither a field's position nor arithmetic on a
 * neighbour gives a valid identifier. Being compile-time constants, they are copied into each
 * referring class, which must be recompiled to see a changed value.
 */
package com.draberen.liblog;

/**
 * 可绘制相关资源。
 */

public final class R$drawable
{

    /**
     * The private empty constructor keeps the class from being instantiated outside itself; only
     * the static fields are meant to be used.
     */
    private R$drawable()
    {
    }

    /**
     * Start of the longest run: the abc_ fields climb one at a time from 0x7f080048 to 0x7f080096,
     * and 0x96 minus 0x48 is 78, plus one, for 79 fields.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080048;

    public static final int abc_action_bar_item_background_material = 0x7f080049;

    public static final int abc_btn_borderless_material = 0x7f08004a;

    public static final int abc_btn_check_material = 0x7f08004b;

    public static final int abc_btn_check_material_anim = 0x7f08004c;

    /**
     * The _000 and _015 suffixes do not show up in the values, which are simply 0x4d and 0x4e; a
     * name's digits say nothing about its identifier.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004d;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004e;

    public static final int abc_btn_colored_material = 0x7f08004f;

    public static final int abc_btn_default_mtrl_shape = 0x7f080050;

    public static final int abc_btn_radio_material = 0x7f080051;

    public static final int abc_btn_radio_material_anim = 0x7f080052;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080053;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080054;

    /**
     * Likewise _00001 and _00012 get the adjacent values 0x55 and 0x56, although their suffixes
     * differ by eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080055;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080056;

    public static final int abc_cab_background_internal_bg = 0x7f080057;

    public static final int abc_cab_background_top_material = 0x7f080058;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080059;

    public static final int abc_control_background_material = 0x7f08005a;

    public static final int abc_dialog_material_background = 0x7f08005b;

    public static final int abc_edit_text_material = 0x7f08005c;

    public static final int abc_ic_ab_back_material = 0x7f08005d;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005e;

    public static final int abc_ic_clear_material = 0x7f08005f;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080060;

    public static final int abc_ic_go_search_api_material = 0x7f080061;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080062;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080063;

    public static final int abc_ic_menu_overflow_material = 0x7f080064;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080065;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080066;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080067;

    public static final int abc_ic_search_api_material = 0x7f080068;

    public static final int abc_ic_voice_search_api_material = 0x7f080069;

    /**
     * From abc_item_background_holo_dark at 0x6a to abc_list_selector_holo_light at 0x77, each
     * dark name sorts just before its light twin and so takes the lower value, for example 0x70
     * and 0x71 for the pressed pair.
     */
    public static final int abc_item_background_holo_dark = 0x7f08006a;

    public static final int abc_item_background_holo_light = 0x7f08006b;

    public static final int abc_list_divider_material = 0x7f08006c;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08006d;

    public static final int abc_list_focused_holo = 0x7f08006e;

    public static final int abc_list_longpressed_holo = 0x7f08006f;

    public static final int abc_list_pressed_holo_dark = 0x7f080070;

    public static final int abc_list_pressed_holo_light = 0x7f080071;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080072;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080073;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080074;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080075;

    public static final int abc_list_selector_holo_dark = 0x7f080076;

    public static final int abc_list_selector_holo_light = 0x7f080077;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080078;

    public static final int abc_popup_background_mtrl_mult = 0x7f080079;

    public static final int abc_ratingbar_indicator_material = 0x7f08007a;

    public static final int abc_ratingbar_material = 0x7f08007b;

    public static final int abc_ratingbar_small_material = 0x7f08007c;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007d;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007e;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007f;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080080;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080081;

    public static final int abc_seekbar_thumb_material = 0x7f080082;

    public static final int abc_seekbar_tick_mark_material = 0x7f080083;

    public static final int abc_seekbar_track_material = 0x7f080084;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080085;

    public static final int abc_spinner_textfield_background_material = 0x7f080086;

    public static final int abc_star_black_48dp = 0x7f080087;

    public static final int abc_star_half_black_48dp = 0x7f080088;

    public static final int abc_switch_thumb_material = 0x7f080089;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08008a;

    public static final int abc_tab_indicator_material = 0x7f08008b;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008c;

    public static final int abc_text_cursor_material = 0x7f08008d;

    public static final int abc_text_select_handle_left_mtrl = 0x7f08008e;

    public static final int abc_text_select_handle_middle_mtrl = 0x7f08008f;

    public static final int abc_text_select_handle_right_mtrl = 0x7f080090;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080091;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080092;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080093;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080094;

    public static final int abc_textfield_search_material = 0x7f080095;

    /**
     * abc_vector_test at 0x96 closes the first run.
     */
    public static final int abc_vector_test = 0x7f080096;

    /**
     * Numbering jumps from 0x96 to 0xc6 here; the two avd_ fields take 0xc6 and 0xc7.
     */
    public static final int avd_hide_password = 0x7f0800c6;

    public static final int avd_show_password = 0x7f0800c7;

    /**
     * Another jump, to 0x12a; the four btn_checkbox_ fields run to 0x12d, and the btn_radio_
     * fields restart at 0x135 after a gap of seven values.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08012a;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08012b;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f08012c;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08012d;

    public static final int btn_radio_off_mtrl = 0x7f080135;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080136;

    public static final int btn_radio_on_mtrl = 0x7f080137;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080138;

    /**
     * The five design_ fields sit together from 0x2d3 to 0x2d7, well above the btn_radio_ group
     * that ends at 0x138.
     */
    public static final int design_fab_background = 0x7f0802d3;

    public static final int design_ic_visibility = 0x7f0802d4;

    public static final int design_ic_visibility_off = 0x7f0802d5;

    public static final int design_password_eye = 0x7f0802d6;

    public static final int design_snackbar_background = 0x7f0802d7;

    /**
     * ic_arrow_back_black_24 at 0x37e is followed by 0x380, so a single value is skipped; similar
     * one-value skips occur at 0x386 and 0x4fb.
     */
    public static final int ic_arrow_back_black_24 = 0x7f08037e;

    public static final int ic_call_answer = 0x7f080380;

    public static final int ic_call_answer_low = 0x7f080381;

    public static final int ic_call_answer_video = 0x7f080382;

    public static final int ic_call_answer_video_low = 0x7f080383;

    public static final int ic_call_decline = 0x7f080384;

    public static final int ic_call_decline_low = 0x7f080385;

    /**
     * After the six ic_call_ fields end at 0x385, numbering resumes at 0x387, then steps to 0x388
     * and on to 0x38b.
     */
    public static final int ic_clear_black_24 = 0x7f080387;

    public static final int ic_clock_black_24dp = 0x7f080388;

    public static final int ic_keyboard_black_24dp = 0x7f08038b;

    /**
     * The ic_m3_ fields use 0x390 to 0x392 and the ic_mtrl_ fields 0x396 to 0x399, three values
     * apart.
     */
    public static final int ic_m3_chip_check = 0x7f080390;

    public static final int ic_m3_chip_checked_circle = 0x7f080391;

    public static final int ic_m3_chip_close = 0x7f080392;

    public static final int ic_mtrl_checked_circle = 0x7f080396;

    public static final int ic_mtrl_chip_checked_black = 0x7f080397;

    public static final int ic_mtrl_chip_checked_circle = 0x7f080398;

    public static final int ic_mtrl_chip_close_circle = 0x7f080399;

    public static final int ic_search_black_24 = 0x7f0803a0;

    /**
     * indeterminate_static at 0x3f8 stands alone between ic_search_black_24 at 0x3a0 and the m3_
     * run at 0x453.
     */
    public static final int indeterminate_static = 0x7f0803f8;

    /**
     * The m3_ fields form an unbroken run of eleven, 0x453 through 0x45d.
     */
    public static final int m3_avd_hide_password = 0x7f080453;

    public static final int m3_avd_show_password = 0x7f080454;

    public static final int m3_bottom_sheet_drag_handle = 0x7f080455;

    public static final int m3_password_eye = 0x7f080456;

    public static final int m3_popupmenu_background_overlay = 0x7f080457;

    public static final int m3_radiobutton_ripple = 0x7f080458;

    public static final int m3_selection_control_ripple = 0x7f080459;

    public static final int m3_tabs_background = 0x7f08045a;

    public static final int m3_tabs_line_indicator = 0x7f08045b;

    public static final int m3_tabs_rounded_line_indicator = 0x7f08045c;

    public static final int m3_tabs_transparent_background = 0x7f08045d;

    /**
     * The material_ fields form an unbroken run of ten, 0x462 through 0x46b, after a gap covering
     * 0x45e to 0x461.
     */
    public static final int material_cursor_drawable = 0x7f080462;

    public static final int material_ic_calendar_black_24dp = 0x7f080463;

    public static final int material_ic_clear_black_24dp = 0x7f080464;

    public static final int material_ic_edit_black_24dp = 0x7f080465;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080466;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080467;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080468;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080469;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08046a;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08046b;

    /**
     * The mtrl_ fields run without a break from 0x4d6 to 0x4fa: 0x4fa minus 0x4d6 is 0x24, or 36,
     * so there are 37 fields.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0804d6;

    public static final int mtrl_checkbox_button = 0x7f0804d7;

    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0804d8;

    public static final int mtrl_checkbox_button_icon = 0x7f0804d9;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0804da;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0804db;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0804dc;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0804dd;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0804de;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0804df;

    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0804e0;

    public static final int mtrl_dialog_background = 0x7f0804e1;

    public static final int mtrl_dropdown_arrow = 0x7f0804e2;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0804e3;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0804e4;

    public static final int mtrl_ic_cancel = 0x7f0804e5;

    public static final int mtrl_ic_check_mark = 0x7f0804e6;

    public static final int mtrl_ic_checkbox_checked = 0x7f0804e7;

    public static final int mtrl_ic_checkbox_unchecked = 0x7f0804e8;

    public static final int mtrl_ic_error = 0x7f0804e9;

    public static final int mtrl_ic_indeterminate = 0x7f0804ea;

    public static final int mtrl_navigation_bar_item_background = 0x7f0804eb;

    public static final int mtrl_popupmenu_background = 0x7f0804ec;

    public static final int mtrl_popupmenu_background_overlay = 0x7f0804ed;

    /**
     * The ten mtrl_switch_thumb fields, 0x4ee to 0x4f7, are ordered by name, so checked, pressed
     * and unchecked combinations interleave rather than group by state: checked at 0x4ef sits next
     * to checked_pressed at 0x4f0.
     */
    public static final int mtrl_switch_thumb = 0x7f0804ee;

    public static final int mtrl_switch_thumb_checked = 0x7f0804ef;

    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0804f0;

    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0804f1;

    public static final int mtrl_switch_thumb_pressed = 0x7f0804f2;

    public static final int mtrl_switch_thumb_pressed_checked = 0x7f0804f3;

    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0804f4;

    public static final int mtrl_switch_thumb_unchecked = 0x7f0804f5;

    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0804f6;

    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0804f7;

    public static final int mtrl_switch_track = 0x7f0804f8;

    public static final int mtrl_switch_track_decoration = 0x7f0804f9;

    public static final int mtrl_tabs_default_indicator = 0x7f0804fa;

    /**
     * navigation_empty_icon takes 0x4fc, two past mtrl_tabs_default_indicator, so 0x4fb falls in a
     * gap.
     */
    public static final int navigation_empty_icon = 0x7f0804fc;

    /**
     * The notification_ and notify_ fields share one run of thirteen values, 0x51e through 0x52a,
     * since notify_ sorts right after notification_.
     */
    public static final int notification_action_background = 0x7f08051e;

    public static final int notification_bg = 0x7f08051f;

    public static final int notification_bg_low = 0x7f080520;

    public static final int notification_bg_low_normal = 0x7f080521;

    public static final int notification_bg_low_pressed = 0x7f080522;

    public static final int notification_bg_normal = 0x7f080523;

    public static final int notification_bg_normal_pressed = 0x7f080524;

    public static final int notification_icon_background = 0x7f080525;

    public static final int notification_oversize_large_icon_bg = 0x7f080526;

    public static final int notification_template_icon_bg = 0x7f080527;

    public static final int notification_template_icon_low_bg = 0x7f080528;

    public static final int notification_tile_bg = 0x7f080529;

    public static final int notify_panel_notification_icon_bg = 0x7f08052a;

    /**
     * test_level_drawable jumps to 0x75a, the widest step between neighbouring fields in the
     * class, 0x230 above the previous 0x52a.
     */
    public static final int test_level_drawable = 0x7f08075a;

    /**
     * The two tooltip_frame_ fields close the class at 0x7c0 and 0x7c1, its highest values.
     */
    public static final int tooltip_frame_dark = 0x7f0807c0;

    public static final int tooltip_frame_light = 0x7f0807c1;
}
