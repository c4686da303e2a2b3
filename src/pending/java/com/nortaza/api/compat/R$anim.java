/*
 * Holds integer ids for view animation resources, one per public static final field, in the
 * 0xPPTTEEEE layout Android uses: package byte 0x7f, type byte 0x01 for every entry here, and a
 * 16-bit entry index. Code passes a field's value to a resource lookup such as
 * AnimationUtils.loadAnimation(context, id). That lookup resolves the id against the app's
 * compiled resource table, so the field is only the key and not the animation. Each value is a
 * compile-time constant, so javac copies it into every caller, and a changed id takes effect only
 * after those callers are recompiled.
 */
package com.nortaza.api.compat;

public final class R$anim {
    
    /**
     * Entries 0x0000 through 0x000b run contiguously. Each id must equal the entry index the
     * resource table holds for the same name, or lookups return another animation or throw
     * Resources.NotFoundException.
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
     * The index jumps from 0x000b to 0x0013 here, and similar gaps recur below (0x0022 to 0x003b,
     * 0x0075 to 0x007e). Ids therefore cannot be computed by offsetting a neighbour, so copy each
     * value as listed.
     */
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
    
    public static final int design_bottom_sheet_slide_in = 0x7f01003b;
    
    public static final int design_bottom_sheet_slide_out = 0x7f01003c;
    
    public static final int design_snackbar_in = 0x7f01003d;
    
    public static final int design_snackbar_out = 0x7f01003e;
    
    public static final int fragment_fast_out_extra_slow_in = 0x7f010060;
    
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
    
    public static final int popup_enter = 0x7f01007e;
    
    public static final int popup_exit = 0x7f01007f;
    
    public static final int remind_week_left_in = 0x7f010082;
    
    public static final int remind_week_left_out = 0x7f010083;
    
    public static final int remind_week_right_in = 0x7f010084;
    
    public static final int remind_week_right_out = 0x7f010085;
    
    public static final int revone_popup_fade_in = 0x7f010086;
    
    public static final int slide_down_out = 0x7f01008b;
    
    public static final int slide_in_from_left = 0x7f01008c;
    
    public static final int slide_in_from_right = 0x7f01008d;
    
    public static final int slide_out_to_left = 0x7f01008e;
    
    /**
     * The highest index in this class is 0x008f, but a new entry must take the index the resource
     * table assigns rather than simply the next number after this one.
     */
    public static final int slide_out_to_right = 0x7f01008f;

    
    /**
     * The private no-argument constructor blocks instantiation, and with the class final the
     * fields are reachable only as statics.
     */
    private R$anim() {
    }
}
