/*
 * Collects ids of integer resources, all in the 0x7f package under type byte 0x0a. Durations,
 * counts and similar settings are read from them at run time with Resources.getInteger(id). The
 * field values are keys into the compiled resource table and carry no durations or counts of their
 * own, so changing a setting means editing the resource, not this class. Because the fields are
 * compile-time constants, callers hold copies and must be rebuilt when an id changes.
 */
package com.nortaza.api.compat;

public final class R$integer {
    
    /**
     * This is the lowest entry index in this type, 0x0000. The last field reaches 0x006d, but not
     * every index in between appears here.
     */
    public static final int BHMMaxCount = 0x7f0a0000;

    public static final int abc_config_activityDefaultDur = 0x7f0a0001;

    public static final int abc_config_activityShortDur = 0x7f0a0002;

    public static final int app_bar_elevation_anim_duration = 0x7f0a0003;

    /**
     * After 0x0003 the index jumps to 0x0006, one of several gaps (others include 0x0008 to
     * 0x000d, 0x0017 to 0x0023, 0x0046 to 0x004a and 0x005e to 0x006a). Neighbouring ids therefore
     * cannot be used to derive each other.
     */
    public static final int bottom_sheet_slide_duration = 0x7f0a0006;

    public static final int cancel_button_image_alpha = 0x7f0a0007;

    public static final int config_boom_press_timeout = 0x7f0a0008;

    public static final int config_power_menu_anim_time = 0x7f0a000d;

    public static final int config_smartkey_long_press_timeout = 0x7f0a000e;

    public static final int config_tooltipAnimTime = 0x7f0a000f;

    public static final int design_snackbar_text_max_lines = 0x7f0a0011;

    public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0012;

    public static final int eyeAnimDuration = 0x7f0a0016;

    public static final int hide_password_duration = 0x7f0a0017;

    public static final int m3_badge_max_number = 0x7f0a0023;

    public static final int m3_btn_anim_delay_ms = 0x7f0a0024;

    public static final int m3_btn_anim_duration_ms = 0x7f0a0025;

    public static final int m3_card_anim_delay_ms = 0x7f0a0026;

    public static final int m3_card_anim_duration_ms = 0x7f0a0027;

    public static final int m3_chip_anim_duration = 0x7f0a0028;

    /**
     * The m3_sys_motion_duration group runs contiguously from 0x0029 to 0x0038 in the order
     * extra_long, long, medium, short, with suffixes 1 to 4 within each. For example, medium3 is
     * 0x7f0a0033.
     */
    public static final int m3_sys_motion_duration_extra_long1 = 0x7f0a0029;

    public static final int m3_sys_motion_duration_extra_long2 = 0x7f0a002a;

    public static final int m3_sys_motion_duration_extra_long3 = 0x7f0a002b;

    public static final int m3_sys_motion_duration_extra_long4 = 0x7f0a002c;

    public static final int m3_sys_motion_duration_long1 = 0x7f0a002d;

    public static final int m3_sys_motion_duration_long2 = 0x7f0a002e;

    public static final int m3_sys_motion_duration_long3 = 0x7f0a002f;

    public static final int m3_sys_motion_duration_long4 = 0x7f0a0030;

    public static final int m3_sys_motion_duration_medium1 = 0x7f0a0031;

    public static final int m3_sys_motion_duration_medium2 = 0x7f0a0032;

    public static final int m3_sys_motion_duration_medium3 = 0x7f0a0033;

    public static final int m3_sys_motion_duration_medium4 = 0x7f0a0034;

    public static final int m3_sys_motion_duration_short1 = 0x7f0a0035;

    public static final int m3_sys_motion_duration_short2 = 0x7f0a0036;

    public static final int m3_sys_motion_duration_short3 = 0x7f0a0037;

    public static final int m3_sys_motion_duration_short4 = 0x7f0a0038;

    public static final int m3_sys_motion_path = 0x7f0a0039;

    public static final int m3_sys_shape_corner_extra_large_corner_family = 0x7f0a003a;

    public static final int m3_sys_shape_corner_extra_small_corner_family = 0x7f0a003b;

    public static final int m3_sys_shape_corner_full_corner_family = 0x7f0a003c;

    public static final int m3_sys_shape_corner_large_corner_family = 0x7f0a003d;

    public static final int m3_sys_shape_corner_medium_corner_family = 0x7f0a003e;

    public static final int m3_sys_shape_corner_small_corner_family = 0x7f0a003f;

    public static final int material_motion_duration_long_1 = 0x7f0a0040;

    public static final int material_motion_duration_long_2 = 0x7f0a0041;

    public static final int material_motion_duration_medium_1 = 0x7f0a0042;

    public static final int material_motion_duration_medium_2 = 0x7f0a0043;

    public static final int material_motion_duration_short_1 = 0x7f0a0044;

    public static final int material_motion_duration_short_2 = 0x7f0a0045;

    public static final int material_motion_path = 0x7f0a0046;

    public static final int mtrl_badge_max_character_count = 0x7f0a004a;

    public static final int mtrl_btn_anim_delay_ms = 0x7f0a004b;

    public static final int mtrl_btn_anim_duration_ms = 0x7f0a004c;

    public static final int mtrl_calendar_header_orientation = 0x7f0a004d;

    public static final int mtrl_calendar_selection_text_lines = 0x7f0a004e;

    public static final int mtrl_calendar_year_selector_span = 0x7f0a004f;

    public static final int mtrl_card_anim_delay_ms = 0x7f0a0050;

    public static final int mtrl_card_anim_duration_ms = 0x7f0a0051;

    public static final int mtrl_chip_anim_duration = 0x7f0a0052;

    /**
     * The mtrl_switch fields fill 0x0053 through 0x005a without gaps. If regeneration renumbers
     * them, callers compiled against the old values keep the old numbers until they are rebuilt.
     */
    public static final int mtrl_switch_thumb_motion_duration = 0x7f0a0053;

    public static final int mtrl_switch_thumb_post_morphing_duration = 0x7f0a0054;

    public static final int mtrl_switch_thumb_pre_morphing_duration = 0x7f0a0055;

    public static final int mtrl_switch_thumb_pressed_duration = 0x7f0a0056;

    public static final int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0a0057;

    public static final int mtrl_switch_thumb_viewport_size = 0x7f0a0058;

    public static final int mtrl_switch_track_viewport_height = 0x7f0a0059;

    public static final int mtrl_switch_track_viewport_width = 0x7f0a005a;

    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a005b;

    /**
     * These three ids are consecutive, 0x005c to 0x005e. Whatever integers these resources hold
     * come from the resource table at run time, not from these fields.
     */
    public static final int mtrl_view_gone = 0x7f0a005c;

    public static final int mtrl_view_invisible = 0x7f0a005d;

    public static final int mtrl_view_visible = 0x7f0a005e;

    public static final int show_password_duration = 0x7f0a006a;

    public static final int smartisan_letterbar_gridview_column_num = 0x7f0a006b;

    public static final int status_bar_notification_info_maxnum = 0x7f0a006c;

    public static final int time_picker_wheel_item_count = 0x7f0a006d;

    
    /**
     * The private constructor ensures the class is never instantiated, so all access goes through
     * the static constants.
     */
    private R$integer() {
    }
}
