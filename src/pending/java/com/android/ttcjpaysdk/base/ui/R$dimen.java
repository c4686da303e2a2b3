/*
 * Maps dimension resource names to the integer IDs that Android resource lookups accept, so code
 * in this package can ask for a size by name. Each constant is a compile-time `int` whose top byte
 * 0x7f marks an app-owned resource and whose next byte, 0x07 here, is shared by every entry and
 * identifies the dimension type. The class only holds values: callers pass a field to a
 * `Resources` method, such as `getDimensionPixelSize` or `getDimension`, and the actual size comes
 * from the packaged resource table at runtime. Nothing here holds state or needs calls in any
 * order.
 */
package com.android.ttcjpaysdk.base.ui;

/**
 * Declared `final` with a private constructor, so it works only as a namespace of constants.
 * Because every field is a `static final int` with a constant initializer, the Java compiler
 * copies the literal value into each class that reads it. A changed ID here reaches callers only
 * when they are recompiled against it. Each value must equal the ID in the resource table packaged
 * with the app, or a lookup returns the wrong size or throws `Resources.NotFoundException`.
 */
public final class R$dimen {
    /**
     * The `abc_` entries run from 0x7f070020 upward and follow the alphabetical order of their
     * names, one entry index per name. Each one is only a key into the resource table: the actual
     * size, and whether it is dp, sp or px, lives in that table and not in this class.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070020;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070021;
    public static final int abc_action_bar_default_height_material = 0x7f070022;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070023;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070024;
    public static final int abc_action_bar_elevation_material = 0x7f070025;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070026;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070027;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070028;
    public static final int abc_action_bar_stacked_max_height = 0x7f070029;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07002a;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07002b;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07002c;
    public static final int abc_action_button_min_height_material = 0x7f07002d;
    public static final int abc_action_button_min_width_material = 0x7f07002e;
    public static final int abc_action_button_min_width_overflow_material = 0x7f07002f;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070030;
    public static final int abc_alert_dialog_button_dimen = 0x7f070031;
    public static final int abc_button_inset_horizontal_material = 0x7f070032;
    public static final int abc_button_inset_vertical_material = 0x7f070033;
    public static final int abc_button_padding_horizontal_material = 0x7f070034;
    public static final int abc_button_padding_vertical_material = 0x7f070035;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070036;
    public static final int abc_config_prefDialogWidth = 0x7f070037;
    public static final int abc_control_corner_material = 0x7f070038;
    public static final int abc_control_inset_material = 0x7f070039;
    public static final int abc_control_padding_material = 0x7f07003a;
    public static final int abc_dialog_corner_radius_material = 0x7f07003b;
    public static final int abc_dialog_fixed_height_major = 0x7f07003c;
    public static final int abc_dialog_fixed_height_minor = 0x7f07003d;
    public static final int abc_dialog_fixed_width_major = 0x7f07003e;
    public static final int abc_dialog_fixed_width_minor = 0x7f07003f;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070040;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070041;
    public static final int abc_dialog_min_width_major = 0x7f070042;
    public static final int abc_dialog_min_width_minor = 0x7f070043;
    public static final int abc_dialog_padding_material = 0x7f070044;
    public static final int abc_dialog_padding_top_material = 0x7f070045;
    public static final int abc_dialog_title_divider_material = 0x7f070046;
    /**
     * These two entries have an alpha name but sit among the sizes with the same 0x07 type byte.
     * Code that reads them should use the `Resources` call that matches how the value is stored,
     * not assume it is a pixel size.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070047;
    public static final int abc_disabled_alpha_material_light = 0x7f070048;
    public static final int abc_dropdownitem_icon_width = 0x7f070049;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07004a;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07004b;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07004c;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07004d;
    public static final int abc_edit_text_inset_top_material = 0x7f07004e;
    /**
     * IDs here are not contiguous: after 0x7f07004f the next value is 0x7f070053. Never derive one
     * ID from another by adding an offset; always name the field you want.
     */
    public static final int abc_floating_window_z = 0x7f07004f;
    /**
     * Sequential numbering resumes here, and it skips again from 0x7f07005a to 0x7f07005e before
     * `abc_switch_padding`, so each field must still be read by name.
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f070053;
    public static final int abc_panel_menu_list_width = 0x7f070054;
    public static final int abc_progress_bar_height_material = 0x7f070055;
    public static final int abc_search_view_preferred_height = 0x7f070056;
    public static final int abc_search_view_preferred_width = 0x7f070057;
    public static final int abc_seekbar_track_background_height_material = 0x7f070058;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070059;
    public static final int abc_select_dialog_padding_start_material = 0x7f07005a;
    public static final int abc_switch_padding = 0x7f07005e;
    /**
     * The text-size entries, from `body_1` to `title_material_toolbar`, are numbered in name
     * order. For example, `abc_text_size_body_1_material` is 0x7f07005f and
     * `abc_text_size_body_2_material` is 0x7f070060. Read through `getDimension`, they give a
     * float in pixels suited to `TextView.setTextSize` with the pixel unit.
     */
    public static final int abc_text_size_body_1_material = 0x7f07005f;
    public static final int abc_text_size_body_2_material = 0x7f070060;
    public static final int abc_text_size_button_material = 0x7f070061;
    public static final int abc_text_size_caption_material = 0x7f070062;
    public static final int abc_text_size_display_1_material = 0x7f070063;
    public static final int abc_text_size_display_2_material = 0x7f070064;
    public static final int abc_text_size_display_3_material = 0x7f070065;
    public static final int abc_text_size_display_4_material = 0x7f070066;
    public static final int abc_text_size_headline_material = 0x7f070067;
    public static final int abc_text_size_large_material = 0x7f070068;
    public static final int abc_text_size_medium_material = 0x7f070069;
    public static final int abc_text_size_menu_header_material = 0x7f07006a;
    public static final int abc_text_size_menu_material = 0x7f07006b;
    public static final int abc_text_size_small_material = 0x7f07006c;
    public static final int abc_text_size_subhead_material = 0x7f07006d;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07006e;
    public static final int abc_text_size_title_material = 0x7f07006f;
    public static final int abc_text_size_title_material_toolbar = 0x7f070070;
    /**
     * The `cj_pay_` block starts at 0x7f0700dd, and its font-size, height and padding entries take
     * consecutive IDs through 0x7f070156. The digits in each name are part of the key, not an
     * argument: no code here turns the number into a size, so the real value has to be read from
     * the resources.
     */
    public static final int cj_pay_custom_button_height_44 = 0x7f0700dd;
    public static final int cj_pay_font_size_10 = 0x7f0700de;
    public static final int cj_pay_font_size_12 = 0x7f0700df;
    public static final int cj_pay_font_size_13 = 0x7f0700e0;
    public static final int cj_pay_font_size_14 = 0x7f0700e1;
    public static final int cj_pay_font_size_15 = 0x7f0700e2;
    public static final int cj_pay_font_size_16 = 0x7f0700e3;
    public static final int cj_pay_font_size_17 = 0x7f0700e4;
    public static final int cj_pay_font_size_18 = 0x7f0700e5;
    public static final int cj_pay_font_size_20 = 0x7f0700e6;
    public static final int cj_pay_font_size_22 = 0x7f0700e7;
    public static final int cj_pay_font_size_24 = 0x7f0700e8;
    public static final int cj_pay_font_size_28 = 0x7f0700e9;
    public static final int cj_pay_font_size_34 = 0x7f0700ea;
    public static final int cj_pay_font_size_36 = 0x7f0700eb;
    public static final int cj_pay_font_size_38 = 0x7f0700ec;
    public static final int cj_pay_font_size_40 = 0x7f0700ed;
    public static final int cj_pay_font_size_42 = 0x7f0700ee;
    public static final int cj_pay_font_size_44 = 0x7f0700ef;
    /**
     * Heights are ordered by their name as text, not by the number in the name. For example,
     * `cj_pay_height_100` gets 0x7f0700f0 while `cj_pay_height_24` gets the larger 0x7f0700fd,
     * because "1" sorts before "2". Do not expect the ID order to follow the size order.
     */
    public static final int cj_pay_height_100 = 0x7f0700f0;
    public static final int cj_pay_height_114 = 0x7f0700f1;
    public static final int cj_pay_height_124 = 0x7f0700f2;
    public static final int cj_pay_height_132 = 0x7f0700f3;
    /**
     * Names ending in `_with_half` are separate keys, each with its own ID (here 0x7f0700f4), and
     * are not computed from the integer-named entry beside them.
     */
    public static final int cj_pay_height_134_with_half = 0x7f0700f4;
    public static final int cj_pay_height_142 = 0x7f0700f5;
    public static final int cj_pay_height_148 = 0x7f0700f6;
    public static final int cj_pay_height_157 = 0x7f0700f7;
    public static final int cj_pay_height_160 = 0x7f0700f8;
    public static final int cj_pay_height_168 = 0x7f0700f9;
    public static final int cj_pay_height_180 = 0x7f0700fa;
    public static final int cj_pay_height_188 = 0x7f0700fb;
    public static final int cj_pay_height_232 = 0x7f0700fc;
    public static final int cj_pay_height_24 = 0x7f0700fd;
    public static final int cj_pay_height_250 = 0x7f0700fe;
    public static final int cj_pay_height_270 = 0x7f0700ff;
    public static final int cj_pay_height_28 = 0x7f070100;
    public static final int cj_pay_height_280 = 0x7f070101;
    public static final int cj_pay_height_30 = 0x7f070102;
    public static final int cj_pay_height_308 = 0x7f070103;
    public static final int cj_pay_height_319 = 0x7f070104;
    public static final int cj_pay_height_320 = 0x7f070105;
    public static final int cj_pay_height_329 = 0x7f070106;
    public static final int cj_pay_height_36 = 0x7f070107;
    public static final int cj_pay_height_360 = 0x7f070108;
    public static final int cj_pay_height_40 = 0x7f070109;
    public static final int cj_pay_height_44 = 0x7f07010a;
    public static final int cj_pay_height_45 = 0x7f07010b;
    public static final int cj_pay_height_470 = 0x7f07010c;
    public static final int cj_pay_height_48 = 0x7f07010d;
    public static final int cj_pay_height_50 = 0x7f07010e;
    public static final int cj_pay_height_52 = 0x7f07010f;
    public static final int cj_pay_height_54 = 0x7f070110;
    public static final int cj_pay_height_55 = 0x7f070111;
    public static final int cj_pay_height_56 = 0x7f070112;
    public static final int cj_pay_height_58 = 0x7f070113;
    public static final int cj_pay_height_60 = 0x7f070114;
    public static final int cj_pay_height_64 = 0x7f070115;
    public static final int cj_pay_height_68 = 0x7f070116;
    public static final int cj_pay_height_72 = 0x7f070117;
    public static final int cj_pay_height_73 = 0x7f070118;
    public static final int cj_pay_height_79 = 0x7f070119;
    public static final int cj_pay_height_80 = 0x7f07011a;
    public static final int cj_pay_height_86 = 0x7f07011b;
    public static final int cj_pay_height_88 = 0x7f07011c;
    public static final int cj_pay_height_96 = 0x7f07011d;
    public static final int cj_pay_height_half_1 = 0x7f07011e;
    /**
     * This is the only keyboard-specific size in the `cj_pay_` block. It sits between the heights
     * and the paddings because the names are sorted alphabetically.
     */
    public static final int cj_pay_keyboard_text_size = 0x7f07011f;
    /**
     * Paddings follow the same text ordering: `cj_pay_padding_1` is 0x7f070120, then `_10`, `_11`,
     * `_12`, `_120`, `_13`. So `cj_pay_padding_2` (0x7f070131) comes after `cj_pay_padding_19`
     * (0x7f070130).
     */
    public static final int cj_pay_padding_1 = 0x7f070120;
    public static final int cj_pay_padding_10 = 0x7f070121;
    public static final int cj_pay_padding_11 = 0x7f070122;
    public static final int cj_pay_padding_12 = 0x7f070123;
    public static final int cj_pay_padding_120 = 0x7f070124;
    public static final int cj_pay_padding_13 = 0x7f070125;
    public static final int cj_pay_padding_13_with_half = 0x7f070126;
    public static final int cj_pay_padding_14 = 0x7f070127;
    public static final int cj_pay_padding_144 = 0x7f070128;
    public static final int cj_pay_padding_14_with_half = 0x7f070129;
    public static final int cj_pay_padding_15 = 0x7f07012a;
    public static final int cj_pay_padding_16 = 0x7f07012b;
    public static final int cj_pay_padding_16_with_half = 0x7f07012c;
    public static final int cj_pay_padding_17 = 0x7f07012d;
    public static final int cj_pay_padding_17_with_half = 0x7f07012e;
    public static final int cj_pay_padding_18 = 0x7f07012f;
    public static final int cj_pay_padding_19 = 0x7f070130;
    public static final int cj_pay_padding_2 = 0x7f070131;
    public static final int cj_pay_padding_20 = 0x7f070132;
    public static final int cj_pay_padding_21 = 0x7f070133;
    public static final int cj_pay_padding_22 = 0x7f070134;
    public static final int cj_pay_padding_22_with_half = 0x7f070135;
    public static final int cj_pay_padding_24 = 0x7f070136;
    public static final int cj_pay_padding_25 = 0x7f070137;
    public static final int cj_pay_padding_26 = 0x7f070138;
    public static final int cj_pay_padding_27 = 0x7f070139;
    public static final int cj_pay_padding_28 = 0x7f07013a;
    public static final int cj_pay_padding_3 = 0x7f07013b;
    public static final int cj_pay_padding_30 = 0x7f07013c;
    public static final int cj_pay_padding_31 = 0x7f07013d;
    public static final int cj_pay_padding_32 = 0x7f07013e;
    public static final int cj_pay_padding_34 = 0x7f07013f;
    public static final int cj_pay_padding_35 = 0x7f070140;
    public static final int cj_pay_padding_36 = 0x7f070141;
    public static final int cj_pay_padding_38 = 0x7f070142;
    public static final int cj_pay_padding_39 = 0x7f070143;
    public static final int cj_pay_padding_4 = 0x7f070144;
    public static final int cj_pay_padding_40 = 0x7f070145;
    public static final int cj_pay_padding_41 = 0x7f070146;
    public static final int cj_pay_padding_46 = 0x7f070147;
    public static final int cj_pay_padding_48 = 0x7f070148;
    public static final int cj_pay_padding_5 = 0x7f070149;
    public static final int cj_pay_padding_51 = 0x7f07014a;
    public static final int cj_pay_padding_55 = 0x7f07014b;
    public static final int cj_pay_padding_56 = 0x7f07014c;
    public static final int cj_pay_padding_6 = 0x7f07014d;
    public static final int cj_pay_padding_68 = 0x7f07014e;
    public static final int cj_pay_padding_6_with_half = 0x7f07014f;
    public static final int cj_pay_padding_7 = 0x7f070150;
    public static final int cj_pay_padding_70 = 0x7f070151;
    public static final int cj_pay_padding_72 = 0x7f070152;
    public static final int cj_pay_padding_78 = 0x7f070153;
    public static final int cj_pay_padding_8 = 0x7f070154;
    public static final int cj_pay_padding_8_with_half = 0x7f070155;
    public static final int cj_pay_padding_9 = 0x7f070156;
    /**
     * Numbering jumps from 0x7f070156 to 0x7f070245 here. The `compat_` group that follows is
     * again consecutive only within itself, up to 0x7f07024b.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070245;
    public static final int compat_button_inset_vertical_material = 0x7f070246;
    public static final int compat_button_padding_horizontal_material = 0x7f070247;
    public static final int compat_button_padding_vertical_material = 0x7f070248;
    public static final int compat_control_corner_material = 0x7f070249;
    public static final int compat_notification_large_icon_max_height = 0x7f07024a;
    public static final int compat_notification_large_icon_max_width = 0x7f07024b;
    /**
     * These two alpha-named entries sit outside the `abc_` group with IDs 0x7f0702b8 and
     * 0x7f0702b9. They are separate resources from `abc_disabled_alpha_material_dark` and
     * `abc_disabled_alpha_material_light` and have distinct IDs, so swapping one for the other
     * changes which table entry is read.
     */
    public static final int disabled_alpha_material_dark = 0x7f0702b8;
    public static final int disabled_alpha_material_light = 0x7f0702b9;
    /**
     * These three fast-scroll entries have consecutive IDs from 0x7f070313 to 0x7f070315. Like the
     * others, they resolve to whatever value the packaged table holds for this build.
     */
    public static final int fastscroll_default_thickness = 0x7f070313;
    public static final int fastscroll_margin = 0x7f070314;
    public static final int fastscroll_minimum_range = 0x7f070315;
    /**
     * The highlight and hint alpha entries take consecutive IDs from 0x7f07035b to 0x7f070361,
     * alternating between `_dark` and `_light` variants in name order. Pick the variant by name,
     * not by an offset from a neighbour.
     */
    public static final int highlight_alpha_material_colored = 0x7f07035b;
    public static final int highlight_alpha_material_dark = 0x7f07035c;
    public static final int highlight_alpha_material_light = 0x7f07035d;
    public static final int hint_alpha_material_dark = 0x7f07035e;
    public static final int hint_alpha_material_light = 0x7f07035f;
    public static final int hint_pressed_alpha_material_dark = 0x7f070360;
    public static final int hint_pressed_alpha_material_light = 0x7f070361;
    /**
     * These three entries read as drag and swipe limits, so callers may treat the value as a speed
     * or distance in pixels. Read them through `Resources` like the rest rather than hardcoding a
     * number.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070377;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070378;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070379;
    /**
     * The notification group runs consecutively from 0x7f070683 to 0x7f070691. Separate `_height`
     * and `_width` entries exist for the large icon, so code sizing both sides should read both
     * IDs rather than reuse one.
     */
    public static final int notification_action_icon_size = 0x7f070683;
    public static final int notification_action_text_size = 0x7f070684;
    public static final int notification_big_circle_margin = 0x7f070685;
    public static final int notification_content_margin_start = 0x7f070686;
    public static final int notification_large_icon_height = 0x7f070687;
    public static final int notification_large_icon_width = 0x7f070688;
    public static final int notification_main_column_padding_top = 0x7f070689;
    public static final int notification_media_narrow_margin = 0x7f07068a;
    public static final int notification_right_icon_size = 0x7f07068b;
    public static final int notification_right_side_padding_top = 0x7f07068c;
    public static final int notification_small_icon_background_padding = 0x7f07068d;
    public static final int notification_small_icon_size_as_large = 0x7f07068e;
    public static final int notification_subtext_size = 0x7f07068f;
    public static final int notification_top_pad = 0x7f070690;
    public static final int notification_top_pad_large_text = 0x7f070691;
    /**
     * The tooltip group, 0x7f070838 to 0x7f07083f, closes the class. It keeps touch and non-touch
     * vertical offsets as two separate IDs, so a caller chooses between them by input mode instead
     * of deriving one from the other.
     */
    public static final int tooltip_corner_radius = 0x7f070838;
    public static final int tooltip_horizontal_padding = 0x7f070839;
    public static final int tooltip_margin = 0x7f07083a;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f07083b;
    public static final int tooltip_precise_anchor_threshold = 0x7f07083c;
    public static final int tooltip_vertical_padding = 0x7f07083d;
    public static final int tooltip_y_offset_non_touch = 0x7f07083e;
    public static final int tooltip_y_offset_touch = 0x7f07083f;

    /**
     * The private empty constructor, together with the `final` class, leaves the static fields as
     * the class's only use.
     */
    private R$dimen() {
    }
}
