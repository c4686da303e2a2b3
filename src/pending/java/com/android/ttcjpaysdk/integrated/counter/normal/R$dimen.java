/*
 * Holds a fixed table of dimension resource identifiers as public static final int constants, in
 * the form Android resource lookups such as Resources.getDimension accept. The class has no
 * methods, no instance state and no call order, so all that callers share are these values. No two
 * fields share a value, and every value lies between 0x7f070020 and 0x7f0707b7. The values rise in
 * the same order as the names sort as plain strings, so the sort position of a name predicts where
 * its number falls.
 */
package com.android.ttcjpaysdk.integrated.counter.normal;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside, and every field is read through the class name. Each field is a
 * static final int set from a literal, so Java copies the number into any class that reads it at
 * compile time. Changing a value here therefore does not reach callers compiled against the old
 * value until they are rebuilt.
 */
public final class R$dimen {
    /**
     * Every value in this file shares the upper sixteen bits 0x7f07 and differs only in the low
     * sixteen bits. Within this abc_ run the low part climbs from 0x0020 here to 0x0070 at
     * abc_text_size_title_material_toolbar, following alphabetical order. For example,
     * abc_action_bar_content_inset_material gets 0x0020 and abc_action_bar_content_inset_with_nav
     * gets 0x0021, because "material" sorts before "with".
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
     * These two entries sit beside the size-like abc_ names only because their names sort there,
     * and the table ranks names by string order alone, whatever a value's kind. Their values,
     * 0x7f070047 and 0x7f070048, continue the run from abc_dialog_title_divider_material, which
     * holds 0x7f070046.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070047;
    public static final int abc_disabled_alpha_material_light = 0x7f070048;
    public static final int abc_dropdownitem_icon_width = 0x7f070049;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07004a;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07004b;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07004c;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07004d;
    public static final int abc_edit_text_inset_top_material = 0x7f07004e;
    public static final int abc_floating_window_z = 0x7f07004f;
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
     * The numbered text-size names sort by character, not by numeric value: body_1 comes before
     * body_2, and display_1 through display_4 take 0x7f070063 through 0x7f070066 in that order.
     * This matches the string order, so inserting a new name requires checking its sort position
     * rather than its number.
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
     * The cardview_ entries jump to 0x7f0700be after abc_text_size_title_material_toolbar at
     * 0x7f070070, yet they still rise with the name order, since "cardview" sorts after every
     * "abc_" name.
     */
    public static final int cardview_compat_inset_shadow = 0x7f0700be;
    public static final int cardview_default_elevation = 0x7f0700bf;
    public static final int cardview_default_radius = 0x7f0700c0;
    /**
     * cj_pay_custom_button_height_44 sorts ahead of every cj_pay_font_size_ name because "custom"
     * precedes "font", and so it holds the smaller value, 0x7f0700de. The digits at the end of
     * each cj_pay_ name are part of the identifier only; this field holds 0x7f0700de, not 44.
     */
    public static final int cj_pay_custom_button_height_44 = 0x7f0700de;
    /**
     * The seventeen cj_pay_font_size_ fields hold consecutive values from 0x7f0700df to
     * 0x7f0700ef: 0xef minus 0xdf plus one gives seventeen. Their suffixes 10 through 44 happen to
     * sort numerically as well as by string here, because every suffix has two digits.
     */
    public static final int cj_pay_font_size_10 = 0x7f0700df;
    public static final int cj_pay_font_size_12 = 0x7f0700e0;
    public static final int cj_pay_font_size_13 = 0x7f0700e1;
    public static final int cj_pay_font_size_14 = 0x7f0700e2;
    public static final int cj_pay_font_size_15 = 0x7f0700e3;
    public static final int cj_pay_font_size_16 = 0x7f0700e4;
    public static final int cj_pay_font_size_17 = 0x7f0700e5;
    public static final int cj_pay_font_size_18 = 0x7f0700e6;
    public static final int cj_pay_font_size_20 = 0x7f0700e7;
    public static final int cj_pay_font_size_22 = 0x7f0700e8;
    public static final int cj_pay_font_size_24 = 0x7f0700e9;
    public static final int cj_pay_font_size_28 = 0x7f0700ea;
    public static final int cj_pay_font_size_34 = 0x7f0700eb;
    public static final int cj_pay_font_size_36 = 0x7f0700ec;
    public static final int cj_pay_font_size_38 = 0x7f0700ed;
    public static final int cj_pay_font_size_40 = 0x7f0700ee;
    public static final int cj_pay_font_size_42 = 0x7f0700ef;
    public static final int cj_pay_font_size_44 = 0x7f0700f0;
    /**
     * The forty-seven cj_pay_height_ fields run without a break from 0x7f0700f1 to 0x7f07011f,
     * ordered as strings rather than as numbers. cj_pay_height_100 therefore takes 0x7f0700f1,
     * while cj_pay_height_24 comes later at 0x7f0700fe, since the character "1" sorts before "2".
     * Likewise height_470 (0x7f07010d) sits between height_45 and height_48.
     */
    public static final int cj_pay_height_100 = 0x7f0700f1;
    public static final int cj_pay_height_114 = 0x7f0700f2;
    public static final int cj_pay_height_124 = 0x7f0700f3;
    public static final int cj_pay_height_132 = 0x7f0700f4;
    /**
     * The _with_half suffix sorts after the plain digits that precede it. The underscore character
     * ranks after the decimal digits in string order, so height_134_with_half follows height_132
     * and comes before height_142.
     */
    public static final int cj_pay_height_134_with_half = 0x7f0700f5;
    public static final int cj_pay_height_142 = 0x7f0700f6;
    public static final int cj_pay_height_148 = 0x7f0700f7;
    public static final int cj_pay_height_157 = 0x7f0700f8;
    public static final int cj_pay_height_160 = 0x7f0700f9;
    public static final int cj_pay_height_168 = 0x7f0700fa;
    public static final int cj_pay_height_180 = 0x7f0700fb;
    public static final int cj_pay_height_188 = 0x7f0700fc;
    public static final int cj_pay_height_232 = 0x7f0700fd;
    public static final int cj_pay_height_24 = 0x7f0700fe;
    public static final int cj_pay_height_250 = 0x7f0700ff;
    public static final int cj_pay_height_270 = 0x7f070100;
    public static final int cj_pay_height_28 = 0x7f070101;
    public static final int cj_pay_height_280 = 0x7f070102;
    public static final int cj_pay_height_30 = 0x7f070103;
    public static final int cj_pay_height_308 = 0x7f070104;
    public static final int cj_pay_height_319 = 0x7f070105;
    public static final int cj_pay_height_320 = 0x7f070106;
    public static final int cj_pay_height_329 = 0x7f070107;
    public static final int cj_pay_height_36 = 0x7f070108;
    public static final int cj_pay_height_360 = 0x7f070109;
    public static final int cj_pay_height_40 = 0x7f07010a;
    public static final int cj_pay_height_44 = 0x7f07010b;
    public static final int cj_pay_height_45 = 0x7f07010c;
    public static final int cj_pay_height_470 = 0x7f07010d;
    public static final int cj_pay_height_48 = 0x7f07010e;
    public static final int cj_pay_height_50 = 0x7f07010f;
    public static final int cj_pay_height_52 = 0x7f070110;
    public static final int cj_pay_height_54 = 0x7f070111;
    public static final int cj_pay_height_55 = 0x7f070112;
    public static final int cj_pay_height_56 = 0x7f070113;
    public static final int cj_pay_height_58 = 0x7f070114;
    public static final int cj_pay_height_60 = 0x7f070115;
    public static final int cj_pay_height_64 = 0x7f070116;
    public static final int cj_pay_height_68 = 0x7f070117;
    public static final int cj_pay_height_72 = 0x7f070118;
    public static final int cj_pay_height_73 = 0x7f070119;
    public static final int cj_pay_height_79 = 0x7f07011a;
    public static final int cj_pay_height_80 = 0x7f07011b;
    public static final int cj_pay_height_86 = 0x7f07011c;
    public static final int cj_pay_height_88 = 0x7f07011d;
    public static final int cj_pay_height_96 = 0x7f07011e;
    /**
     * cj_pay_height_half_1 is last among the heights at 0x7f07011f, because the letter "h" sorts
     * after every digit. cj_pay_keyboard_text_size then takes the next value, 0x7f070120, since
     * "keyboard" sorts after "height".
     */
    public static final int cj_pay_height_half_1 = 0x7f07011f;
    public static final int cj_pay_keyboard_text_size = 0x7f070120;
    /**
     * The fifty-five cj_pay_padding_ fields fill 0x7f070121 to 0x7f070157 in string order: 0x157
     * minus 0x121 plus one gives fifty-five. So padding_1 is followed by padding_10, padding_11
     * and padding_12, and then padding_120 at 0x7f070125, before padding_13 at 0x7f070126. A plain
     * single digit such as padding_2 only appears at 0x7f070132, after padding_19.
     */
    public static final int cj_pay_padding_1 = 0x7f070121;
    public static final int cj_pay_padding_10 = 0x7f070122;
    public static final int cj_pay_padding_11 = 0x7f070123;
    public static final int cj_pay_padding_12 = 0x7f070124;
    public static final int cj_pay_padding_120 = 0x7f070125;
    public static final int cj_pay_padding_13 = 0x7f070126;
    /**
     * This entry shows the underscore rule inside a run. padding_13_with_half (0x7f070127) comes
     * after padding_13 and before padding_14, and padding_14_with_half likewise follows
     * padding_144, because the underscore sorts after the digit "4".
     */
    public static final int cj_pay_padding_13_with_half = 0x7f070127;
    public static final int cj_pay_padding_14 = 0x7f070128;
    public static final int cj_pay_padding_144 = 0x7f070129;
    public static final int cj_pay_padding_14_with_half = 0x7f07012a;
    public static final int cj_pay_padding_15 = 0x7f07012b;
    public static final int cj_pay_padding_16 = 0x7f07012c;
    public static final int cj_pay_padding_16_with_half = 0x7f07012d;
    public static final int cj_pay_padding_17 = 0x7f07012e;
    public static final int cj_pay_padding_17_with_half = 0x7f07012f;
    public static final int cj_pay_padding_18 = 0x7f070130;
    public static final int cj_pay_padding_19 = 0x7f070131;
    public static final int cj_pay_padding_2 = 0x7f070132;
    public static final int cj_pay_padding_20 = 0x7f070133;
    public static final int cj_pay_padding_21 = 0x7f070134;
    public static final int cj_pay_padding_22 = 0x7f070135;
    public static final int cj_pay_padding_22_with_half = 0x7f070136;
    public static final int cj_pay_padding_24 = 0x7f070137;
    public static final int cj_pay_padding_25 = 0x7f070138;
    public static final int cj_pay_padding_26 = 0x7f070139;
    public static final int cj_pay_padding_27 = 0x7f07013a;
    public static final int cj_pay_padding_28 = 0x7f07013b;
    public static final int cj_pay_padding_3 = 0x7f07013c;
    public static final int cj_pay_padding_30 = 0x7f07013d;
    public static final int cj_pay_padding_31 = 0x7f07013e;
    public static final int cj_pay_padding_32 = 0x7f07013f;
    public static final int cj_pay_padding_34 = 0x7f070140;
    public static final int cj_pay_padding_35 = 0x7f070141;
    public static final int cj_pay_padding_36 = 0x7f070142;
    public static final int cj_pay_padding_38 = 0x7f070143;
    public static final int cj_pay_padding_39 = 0x7f070144;
    public static final int cj_pay_padding_4 = 0x7f070145;
    public static final int cj_pay_padding_40 = 0x7f070146;
    public static final int cj_pay_padding_41 = 0x7f070147;
    public static final int cj_pay_padding_46 = 0x7f070148;
    public static final int cj_pay_padding_48 = 0x7f070149;
    public static final int cj_pay_padding_5 = 0x7f07014a;
    public static final int cj_pay_padding_51 = 0x7f07014b;
    public static final int cj_pay_padding_55 = 0x7f07014c;
    public static final int cj_pay_padding_56 = 0x7f07014d;
    public static final int cj_pay_padding_6 = 0x7f07014e;
    public static final int cj_pay_padding_68 = 0x7f07014f;
    public static final int cj_pay_padding_6_with_half = 0x7f070150;
    public static final int cj_pay_padding_7 = 0x7f070151;
    public static final int cj_pay_padding_70 = 0x7f070152;
    public static final int cj_pay_padding_72 = 0x7f070153;
    public static final int cj_pay_padding_78 = 0x7f070154;
    public static final int cj_pay_padding_8 = 0x7f070155;
    public static final int cj_pay_padding_8_with_half = 0x7f070156;
    public static final int cj_pay_padding_9 = 0x7f070157;
    /**
     * After the last cj_pay_ value, 0x7f070157, the compat_ group resumes at 0x7f070246 and stays
     * consecutive through 0x7f07024c. "compat" sorts after "cj_pay" because "o" follows "j".
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070246;
    public static final int compat_button_inset_vertical_material = 0x7f070247;
    public static final int compat_button_padding_horizontal_material = 0x7f070248;
    public static final int compat_button_padding_vertical_material = 0x7f070249;
    public static final int compat_control_corner_material = 0x7f07024a;
    public static final int compat_notification_large_icon_max_height = 0x7f07024b;
    public static final int compat_notification_large_icon_max_width = 0x7f07024c;
    /**
     * The design_ fields climb from 0x7f07026b to 0x7f070299 in name order. Wherever one design_
     * name directly follows another, the values differ by one or by two. For example,
     * design_bottom_navigation_item_min_width holds 0x7f070273 and design_bottom_navigation_margin
     * holds 0x7f070275.
     */
    public static final int design_appbar_elevation = 0x7f07026b;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f07026c;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f07026d;
    public static final int design_bottom_navigation_active_text_size = 0x7f07026e;
    public static final int design_bottom_navigation_elevation = 0x7f07026f;
    public static final int design_bottom_navigation_height = 0x7f070270;
    public static final int design_bottom_navigation_icon_size = 0x7f070271;
    public static final int design_bottom_navigation_item_max_width = 0x7f070272;
    public static final int design_bottom_navigation_item_min_width = 0x7f070273;
    public static final int design_bottom_navigation_margin = 0x7f070275;
    public static final int design_bottom_navigation_shadow_height = 0x7f070276;
    public static final int design_bottom_navigation_text_size = 0x7f070277;
    public static final int design_bottom_sheet_modal_elevation = 0x7f070279;
    public static final int design_bottom_sheet_peek_height_min = 0x7f07027a;
    public static final int design_fab_border_width = 0x7f07027b;
    public static final int design_fab_elevation = 0x7f07027c;
    public static final int design_fab_image_size = 0x7f07027d;
    public static final int design_fab_size_mini = 0x7f07027e;
    public static final int design_fab_size_normal = 0x7f07027f;
    public static final int design_fab_translation_z_hovered_focused = 0x7f070280;
    public static final int design_fab_translation_z_pressed = 0x7f070281;
    public static final int design_navigation_elevation = 0x7f070282;
    public static final int design_navigation_icon_padding = 0x7f070283;
    public static final int design_navigation_icon_size = 0x7f070284;
    public static final int design_navigation_item_horizontal_padding = 0x7f070285;
    public static final int design_navigation_item_icon_padding = 0x7f070286;
    public static final int design_navigation_max_width = 0x7f070287;
    public static final int design_navigation_padding_bottom = 0x7f070288;
    public static final int design_navigation_separator_vertical_padding = 0x7f070289;
    public static final int design_snackbar_action_inline_max_width = 0x7f07028a;
    public static final int design_snackbar_background_corner_radius = 0x7f07028c;
    public static final int design_snackbar_elevation = 0x7f07028d;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f07028e;
    public static final int design_snackbar_max_width = 0x7f07028f;
    public static final int design_snackbar_min_width = 0x7f070290;
    public static final int design_snackbar_padding_horizontal = 0x7f070291;
    public static final int design_snackbar_padding_vertical = 0x7f070292;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070293;
    public static final int design_snackbar_text_size = 0x7f070294;
    public static final int design_tab_max_width = 0x7f070295;
    public static final int design_tab_scrollable_min_width = 0x7f070296;
    public static final int design_tab_text_size = 0x7f070297;
    public static final int design_tab_text_size_2line = 0x7f070298;
    public static final int design_textinput_caption_translate_y = 0x7f070299;
    /**
     * The unprefixed disabled_alpha_ pair (0x7f0702b9, 0x7f0702ba) sorts after the design_ names
     * because "di" follows "de". This keeps it apart from the abc_disabled_alpha_ pair, whose
     * different names give it different values.
     */
    public static final int disabled_alpha_material_dark = 0x7f0702b9;
    public static final int disabled_alpha_material_light = 0x7f0702ba;
    /**
     * The fastscroll_, highlight_, hint_ and item_touch_helper_ runs each hold consecutive values
     * within themselves, rising from 0x7f07031f to 0x7f070385. Between the runs, only the
     * alphabetical order of the prefixes sets which comes first.
     */
    public static final int fastscroll_default_thickness = 0x7f07031f;
    public static final int fastscroll_margin = 0x7f070320;
    public static final int fastscroll_minimum_range = 0x7f070321;
    public static final int highlight_alpha_material_colored = 0x7f070367;
    public static final int highlight_alpha_material_dark = 0x7f070368;
    public static final int highlight_alpha_material_light = 0x7f070369;
    public static final int hint_alpha_material_dark = 0x7f07036a;
    public static final int hint_alpha_material_light = 0x7f07036b;
    public static final int hint_pressed_alpha_material_dark = 0x7f07036c;
    public static final int hint_pressed_alpha_material_light = 0x7f07036d;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070383;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070384;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070385;
    /**
     * The mtrl_ entries start at 0x7f070527, and mixed capitals are compared by character code.
     * "fabOffsetEndMode" sorts before "fab_cradle" because the capital "O" ranks below the
     * underscore, which gives it the smaller value.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070527;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070529;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f07052a;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f07052b;
    public static final int mtrl_bottomappbar_height = 0x7f07052c;
    public static final int mtrl_btn_corner_radius = 0x7f07052d;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f07052e;
    public static final int mtrl_btn_disabled_elevation = 0x7f07052f;
    public static final int mtrl_btn_disabled_z = 0x7f070530;
    public static final int mtrl_btn_elevation = 0x7f070531;
    public static final int mtrl_btn_focused_z = 0x7f070532;
    public static final int mtrl_btn_hovered_z = 0x7f070533;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f070534;
    public static final int mtrl_btn_icon_padding = 0x7f070535;
    public static final int mtrl_btn_inset = 0x7f070536;
    public static final int mtrl_btn_letter_spacing = 0x7f070537;
    public static final int mtrl_btn_padding_bottom = 0x7f070539;
    public static final int mtrl_btn_padding_left = 0x7f07053a;
    public static final int mtrl_btn_padding_right = 0x7f07053b;
    public static final int mtrl_btn_padding_top = 0x7f07053c;
    public static final int mtrl_btn_pressed_z = 0x7f07053d;
    public static final int mtrl_btn_stroke_size = 0x7f07053f;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070540;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f070541;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f070542;
    public static final int mtrl_btn_text_size = 0x7f070543;
    public static final int mtrl_btn_z = 0x7f070544;
    /**
     * The mtrl_card_, mtrl_chip_, mtrl_fab_, mtrl_navigation_, mtrl_snackbar_, mtrl_textinput_ and
     * mtrl_toolbar_ entries keep rising from 0x7f070573 to 0x7f0705d6. A new mtrl_ name would need
     * a value that keeps this ascending order as well as staying distinct from every other field.
     */
    public static final int mtrl_card_elevation = 0x7f070573;
    public static final int mtrl_card_spacing = 0x7f070574;
    public static final int mtrl_chip_pressed_translation_z = 0x7f070575;
    public static final int mtrl_chip_text_size = 0x7f070576;
    public static final int mtrl_fab_elevation = 0x7f07058c;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f07058e;
    public static final int mtrl_fab_translation_z_pressed = 0x7f07058f;
    public static final int mtrl_navigation_elevation = 0x7f07059c;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f07059d;
    public static final int mtrl_navigation_item_icon_padding = 0x7f07059e;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f0705c7;
    public static final int mtrl_snackbar_margin = 0x7f0705c9;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0705cd;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f0705ce;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0705cf;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f0705d0;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0705d1;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0705d4;
    public static final int mtrl_toolbar_default_height = 0x7f0705d6;
    /**
     * The notification_ fields form one consecutive block from 0x7f0705ef to 0x7f0705fd, fifteen
     * entries in name order. notification_top_pad comes before notification_top_pad_large_text
     * because the shorter name is a prefix of the longer one.
     */
    public static final int notification_action_icon_size = 0x7f0705ef;
    public static final int notification_action_text_size = 0x7f0705f0;
    public static final int notification_big_circle_margin = 0x7f0705f1;
    public static final int notification_content_margin_start = 0x7f0705f2;
    public static final int notification_large_icon_height = 0x7f0705f3;
    public static final int notification_large_icon_width = 0x7f0705f4;
    public static final int notification_main_column_padding_top = 0x7f0705f5;
    public static final int notification_media_narrow_margin = 0x7f0705f6;
    public static final int notification_right_icon_size = 0x7f0705f7;
    public static final int notification_right_side_padding_top = 0x7f0705f8;
    public static final int notification_small_icon_background_padding = 0x7f0705f9;
    public static final int notification_small_icon_size_as_large = 0x7f0705fa;
    public static final int notification_subtext_size = 0x7f0705fb;
    public static final int notification_top_pad = 0x7f0705fc;
    public static final int notification_top_pad_large_text = 0x7f0705fd;
    /**
     * The tooltip_ block ends the table with eight consecutive values from 0x7f0707b0 to
     * 0x7f0707b7, the largest in the file. In this block, tooltip_y_offset_non_touch sorts before
     * tooltip_y_offset_touch because "n" precedes "t".
     */
    public static final int tooltip_corner_radius = 0x7f0707b0;
    public static final int tooltip_horizontal_padding = 0x7f0707b1;
    public static final int tooltip_margin = 0x7f0707b2;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0707b3;
    public static final int tooltip_precise_anchor_threshold = 0x7f0707b4;
    public static final int tooltip_vertical_padding = 0x7f0707b5;
    public static final int tooltip_y_offset_non_touch = 0x7f0707b6;
    public static final int tooltip_y_offset_touch = 0x7f0707b7;

    /**
     * This empty private constructor is the only one declared, which stops the compiler from
     * adding a public default constructor. As a result, no code outside the class can create an
     * instance, and the fields stay reachable only as statics.
     */
    private R$dimen() {
    }
}
