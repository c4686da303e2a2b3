/*
 * Holds int constants that identify animation resources by number; the class has no behaviour, and
 * callers only read its static fields. Each field is a compile-time constant, so Java copies its
 * value into every class that refers to it, and a changed value reaches those classes only after
 * they are recompiled too. Every value starts with 0x7f01, differs only in the low 16 bits, and
 * rises in the same order as the names sort.
 */
package com.draberen.liblog;

/**
 * 动画资源。
 */

public final class R$anim
{

    /**
     * Private and empty, so no instance can be made outside the class; all access goes through the
     * static fields.
     */
    private R$anim()
    {
    }

    /**
     * The abc_ names take the lowest values, from 0x7f010000 here up by one per field to
     * 0x7f01000b at abc_tooltip_exit, twelve fields in all.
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
     * Values jump from 0x7f01000b to 0x7f010017, so the numbering is not contiguous and one
     * identifier cannot be found by adding an offset to another.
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
     * A second jump, from 0x7f010022 to 0x7f01003b; inside a run the step stays one, as the four
     * design_ fields show with 0x3b through 0x3e.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01003b;

    public static final int design_bottom_sheet_slide_out = 0x7f01003c;

    public static final int design_snackbar_in = 0x7f01003d;

    public static final int design_snackbar_out = 0x7f01003e;

    public static final int fragment_fast_out_extra_slow_in = 0x7f010060;

    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010067;

    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010068;

    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010069;

    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01006a;

    /**
     * The m3_ fields form one unbroken run of eight, 0x7f01006b to 0x7f010072, and lead straight
     * into the mtrl_ fields at 0x73.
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

    /**
     * Highest value in the class, 0x7f010075.
     */
    public static final int mtrl_card_lowers_interpolator = 0x7f010075;
}
