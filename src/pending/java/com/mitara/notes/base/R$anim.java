/*
 * Holds one public static final int id per animation resource name, with no behaviour beyond a
 * static initializer and a private constructor. Most ids are literal constants. Eight are blank
 * finals filled in by the static block, which runs once when the class is first initialized, for
 * example on the first read of any of its static fields. Every id here starts with 0x7f01, and the
 * values rise in the order the fields are listed.
 */
package com.mitara.notes.base;

/**
 * Declared final with only static members, so it is never subclassed and every id is read as
 * R$anim.name.
 */
public final class R$anim {
	/**
	 * Fields with a literal initializer are compile-time constants: javac copies the number into
	 * each class that reads them, so a changed value only reaches those readers after they are
	 * recompiled.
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
	 * Ids are ordered but not contiguous (0x7f01000b jumps to 0x7f010013 here), so no code can
	 * reach a neighbouring animation by adding one to an id.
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
	public static final int decelerate_expo = 0x7f01003a;
	public static final int design_bottom_sheet_slide_in = 0x7f01003b;
	public static final int design_bottom_sheet_slide_out = 0x7f01003c;
	public static final int design_snackbar_in = 0x7f01003d;
	public static final int design_snackbar_out = 0x7f01003e;
	/**
	 * A blank final: the static block must assign it exactly once, so removing its assignment or
	 * adding a second one is a compile error.
	 */
	public static final int fake_anim;
	public static final int fg_anim_in = 0x7f01005e;
	public static final int fg_anim_out = 0x7f01005f;
	public static final int fragment_fast_out_extra_slow_in = 0x7f010060;
	/**
	 * Because left_in and left_out are not constant expressions, they cannot appear as case labels
	 * in a switch; comparisons against them need if statements instead.
	 */
	public static final int left_in;
	public static final int left_out;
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
	public static final int pop_up_in;
	public static final int popup_enter = 0x7f01007e;
	public static final int popup_exit = 0x7f01007f;
	public static final int refresh_anim;
	public static final int remind_week_left_in = 0x7f010082;
	public static final int remind_week_left_out = 0x7f010083;
	public static final int remind_week_right_in = 0x7f010084;
	public static final int remind_week_right_out = 0x7f010085;
	public static final int revone_popup_fade_in = 0x7f010086;
	public static final int right_in;
	public static final int right_out;
	public static final int slide_down_out;
	public static final int slide_in_from_left = 0x7f01008c;
	public static final int slide_in_from_right = 0x7f01008d;
	public static final int slide_out_to_left = 0x7f01008e;
	public static final int slide_out_to_right = 0x7f01008f;
	public static final int update_dialog_anim_in = 0x7f010092;
	public static final int update_dialog_anim_out = 0x7f010093;

	// Assigned at class init so these ids are not inlined as compile-time constants
	static {
		// Each value keeps the ascending order: fake_anim = 0x7f010059 falls between
		// design_snackbar_out (0x7f01003e) and fg_anim_in (0x7f01005e).
		fake_anim = 0x7f010059;
		left_in = 0x7f010065;
		left_out = 0x7f010066;
		pop_up_in = 0x7f01007d;
		refresh_anim = 0x7f010081;
		right_in = 0x7f010087;
		right_out = 0x7f010088;
		slide_down_out = 0x7f01008b;
	}

	/**
	 * Private so no instance can be created; the class exists only for its static ids.
	 */
	private R$anim() {
	}
}
