/*
 * Holds a fixed table of named public int constants and nothing else: no methods, no state. Every
 * value starts with 0x7f01 and the values rise in the same order as the field names sort, so the
 * values never collide with the 0x7f02, 0x7f05 and 0x7f08 values of the sibling tables.
 */
package com.draberen.notes.framework;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated. Each field
 * is a constant variable, so Java copies its value into every class that reads it when that class
 * is built, and a changed value reaches such readers only after they are rebuilt.
 */
public final class R$anim {
    /**
     * The first run is contiguous: the twelve abc_ values go from 0x7f010000 to 0x7f01000b, one
     * apart each.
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
     * Values jump here from 0x7f01000b to 0x7f010017, a step of 12, so a value cannot be found by
     * adding one to its neighbor; each must be read from its own field.
     */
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
    /**
     * Another jump, from 0x7f010022 to 0x7f01003b; the four design_ values then run unbroken to
     * 0x7f01003e.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01003b;
    public static final int design_bottom_sheet_slide_out = 0x7f01003c;
    public static final int design_snackbar_in = 0x7f01003d;
    public static final int design_snackbar_out = 0x7f01003e;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010060;
    /**
     * From here to the end the values run unbroken again: fifteen fields from 0x7f010067 to
     * 0x7f010075, in name order.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010067;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010068;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010069;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01006a;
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
     * Its only purpose is to block construction from outside; no field needs an instance.
     */
    private R$anim() {
    }
}
