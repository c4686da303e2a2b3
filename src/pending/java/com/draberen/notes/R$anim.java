/*
 * Holds the integer identifiers of the app's animation resources as public static final int
 * constants, so code can name an animation by constant instead of by string. Each value packs
 * three fields in the Android resource ID layout. The top byte 0x7f marks the app's own package,
 * the next byte 0x01 marks the animation type, and the low 16 bits are the entry index. Nothing
 * here is computed or mutable; the class is only a namespace of constants.
 */
package com.draberen.notes;

/**
 * Final, with only a private constructor and static members, so it is never instantiated or
 * subclassed and every use is a static field read. All entries share the 0x7f01 prefix, and the
 * low half counts up from 0x0000 by one per constant with no gaps.
 */
public final class R$anim {
    /**
     * First entry: 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000. A static final
     * int with a constant initializer is a compile-time constant, so Java copies the number into
     * every class that reads it. A changed value reaches already compiled callers only after they
     * are rebuilt. The constants are also legal switch case labels.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry indices follow the names in ascending character order rather than any grouping by
     * feature. banner_in gets 0x000c, decimal 12, so it is the thirteenth constant, right after
     * the twelve abc_ names that sort before it.
     */
    public static final int banner_in = 0x7f01000c;
    public static final int banner_in_from_left = 0x7f01000d;
    public static final int banner_out = 0x7f01000e;
    public static final int banner_out_to_left = 0x7f01000f;
    public static final int banner_out_to_right = 0x7f010010;
    public static final int banner_out_to_top = 0x7f010011;
    public static final int banner_silent = 0x7f010012;
    public static final int bhm_slide_in_from_left = 0x7f010013;
    public static final int bhm_slide_in_from_right = 0x7f010014;
    public static final int bhm_slide_out_to_left = 0x7f010015;
    public static final int bhm_slide_out_to_right = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int bullet_bottom_dialog_enter = 0x7f010023;
    public static final int bullet_bottom_dialog_exit = 0x7f010024;
    /**
     * The cj_pay_ entries run contiguously from 0x0025 to 0x0039 only because they share a prefix.
     * A longer name sorts after its own prefix, which is why the _compatible_low_version variant
     * takes 0x0026, straight after 0x0025.
     */
    public static final int cj_pay_activity_add_in_animation = 0x7f010025;
    public static final int cj_pay_activity_add_in_animation_compatible_low_version = 0x7f010026;
    public static final int cj_pay_activity_fade_in_animation = 0x7f010027;
    public static final int cj_pay_activity_fade_out_animation = 0x7f010028;
    public static final int cj_pay_activity_remove_out_animation = 0x7f010029;
    public static final int cj_pay_activity_remove_out_animation_compatible_low_version = 0x7f01002a;
    /**
     * Although named as an interpolator, this ID carries type byte 0x01 like its neighbours, so
     * lookups file it under the animation type. The interpolator IDs use byte 0x0b, so the two
     * sets never overlap.
     */
    public static final int cj_pay_base_animation_interpolator = 0x7f01002b;
    public static final int cj_pay_dialog_center_pop_in_animation = 0x7f01002c;
    public static final int cj_pay_dialog_fade_in_animation = 0x7f01002d;
    public static final int cj_pay_dialog_fade_out_animation = 0x7f01002e;
    public static final int cj_pay_expo_easeout_interpolator = 0x7f01002f;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010030;
    public static final int cj_pay_fragment_down_out_animation_compatible_low_version = 0x7f010031;
    public static final int cj_pay_fragment_fade_in_animation = 0x7f010032;
    public static final int cj_pay_fragment_fade_out_animation = 0x7f010033;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010034;
    public static final int cj_pay_fragment_up_in_animation_compatible_low_version = 0x7f010035;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010036;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010037;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010038;
    public static final int cj_pay_slide_right_in = 0x7f010039;
    public static final int decelerate_expo = 0x7f01003a;
    public static final int design_bottom_sheet_slide_in = 0x7f01003b;
    public static final int design_bottom_sheet_slide_out = 0x7f01003c;
    public static final int design_snackbar_in = 0x7f01003d;
    public static final int design_snackbar_out = 0x7f01003e;
    public static final int dialog_from_bottom = 0x7f01003f;
    public static final int dialog_to_bottom = 0x7f010040;
    public static final int ec_alpha_in = 0x7f010041;
    public static final int ec_alpha_out = 0x7f010042;
    public static final int ec_base_enter = 0x7f010043;
    public static final int ec_base_exit = 0x7f010044;
    public static final int ec_bottom_in = 0x7f010045;
    public static final int ec_bottom_out = 0x7f010046;
    public static final int ec_commerce_activity_in = 0x7f010047;
    public static final int ec_commerce_activity_out = 0x7f010048;
    public static final int ec_commerce_pre_out = 0x7f010049;
    public static final int ec_pop_bottom_in = 0x7f01004a;
    public static final int ec_pop_bottom_out = 0x7f01004b;
    public static final int ec_pop_slide_in = 0x7f01004c;
    public static final int ec_pop_slide_out = 0x7f01004d;
    public static final int ec_slide_in = 0x7f01004e;
    public static final int ec_slide_out = 0x7f01004f;
    public static final int ec_zoom_in = 0x7f010050;
    public static final int ec_zoom_out = 0x7f010051;
    public static final int enter_from_bottom = 0x7f010052;
    public static final int enter_from_left = 0x7f010053;
    public static final int enter_from_right = 0x7f010054;
    public static final int exit_to_bottom = 0x7f010055;
    public static final int exit_to_left = 0x7f010056;
    public static final int exit_to_right = 0x7f010057;
    public static final int fade_out = 0x7f010058;
    /**
     * fade_out sorts before fake_anim because 'd' precedes 'k', giving 0x0058 and 0x0059. The
     * numbers are positions in this sorted table, so a persisted raw value only matches this exact
     * set of constants.
     */
    public static final int fake_anim = 0x7f010059;
    public static final int feedback_slide_in_from_left = 0x7f01005a;
    public static final int feedback_slide_in_from_right = 0x7f01005b;
    public static final int feedback_slide_out_to_left = 0x7f01005c;
    public static final int feedback_slide_out_to_right = 0x7f01005d;
    public static final int fg_anim_in = 0x7f01005e;
    public static final int fg_anim_out = 0x7f01005f;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010060;
    public static final int in_from_bottom = 0x7f010061;
    public static final int in_from_left = 0x7f010062;
    public static final int in_from_right = 0x7f010063;
    public static final int keep_state = 0x7f010064;
    public static final int left_in = 0x7f010065;
    public static final int left_out = 0x7f010066;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010067;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010068;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010069;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01006a;
    /**
     * The m3_ names come before the mtrl_ names because '3' (0x33) sorts below 't' (0x74). So
     * m3_bottom_sheet_slide_in takes 0x006b, and mtrl_bottom_sheet_slide_in takes 0x0073, eight
     * entries later.
     */
    public static final int m3_bottom_sheet_slide_in = 0x7f01006b;
    public static final int m3_bottom_sheet_slide_out = 0x7f01006c;
    public static final int m3_motion_fade_enter = 0x7f01006d;
    public static final int m3_motion_fade_exit = 0x7f01006e;
    public static final int m3_side_sheet_enter_from_left = 0x7f01006f;
    public static final int m3_side_sheet_enter_from_right = 0x7f010070;
    public static final int m3_side_sheet_exit_to_left = 0x7f010071;
    public static final int m3_side_sheet_exit_to_right = 0x7f010072;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010073;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010074;
    public static final int mtrl_card_lowers_interpolator = 0x7f010075;
    /**
     * The same four nav_default_ names also exist as animator constants, 0x7f020023 to 0x7f020026.
     * The type byte, not the name, picks the resource, so reading the wrong class yields an ID of
     * the other type.
     */
    public static final int nav_default_enter_anim = 0x7f010076;
    public static final int nav_default_exit_anim = 0x7f010077;
    public static final int nav_default_pop_enter_anim = 0x7f010078;
    public static final int nav_default_pop_exit_anim = 0x7f010079;
    public static final int out_to_bottom = 0x7f01007a;
    public static final int out_to_left = 0x7f01007b;
    public static final int out_to_right = 0x7f01007c;
    /**
     * pop_up_in sorts ahead of popup_enter because '_' (0x5f) is lower than 'u' (0x75), which
     * gives 0x007d and 0x007e.
     */
    public static final int pop_up_in = 0x7f01007d;
    public static final int popup_enter = 0x7f01007e;
    public static final int popup_exit = 0x7f01007f;
    public static final int rag_refresh_anim = 0x7f010080;
    public static final int refresh_anim = 0x7f010081;
    public static final int remind_week_left_in = 0x7f010082;
    public static final int remind_week_left_out = 0x7f010083;
    public static final int remind_week_right_in = 0x7f010084;
    public static final int remind_week_right_out = 0x7f010085;
    public static final int revone_popup_fade_in = 0x7f010086;
    public static final int right_in = 0x7f010087;
    public static final int right_out = 0x7f010088;
    public static final int shopping_popup_fade_in = 0x7f010089;
    public static final int shopping_popup_fade_out = 0x7f01008a;
    public static final int slide_down_out = 0x7f01008b;
    public static final int slide_in_from_left = 0x7f01008c;
    public static final int slide_in_from_right = 0x7f01008d;
    public static final int slide_out_to_left = 0x7f01008e;
    public static final int slide_out_to_right = 0x7f01008f;
    public static final int slide_right_in = 0x7f010090;
    public static final int slide_up = 0x7f010091;
    public static final int update_dialog_anim_in = 0x7f010092;
    /**
     * Last entry: 0x0093 is 147 decimal, so with indices starting at zero the table holds 148
     * animation IDs.
     */
    public static final int update_dialog_anim_out = 0x7f010093;

    /**
     * Private and empty, so no instance can be created from outside; the class only groups the
     * constants above.
     */
    private R$anim() {
    }
}
