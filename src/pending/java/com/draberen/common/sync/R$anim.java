/*
 * Holds int identifiers for the app's animation resources, one constant per resource name, meant
 * to be passed to Android calls that load or play an animation by ID rather than used as numbers
 * in their own right. Names appear in alphabetical order and their values rise with them, for
 * example abc_fade_in 2130771968 and abc_fade_out 2130771969. Every field is a static final int
 * set from a literal, so Java copies the value into each class that reads it at compile time. A
 * changed value here therefore reaches only callers that are recompiled along with it.
 */
package com.draberen.common.sync;

public final class R$anim {
   /**
    * The abc_ entries run without gaps from 2130771968 to 2130771979, one step per name.
    */
   public static final int abc_fade_in = 2130771968;
   public static final int abc_fade_out = 2130771969;
   public static final int abc_grow_fade_in_from_bottom = 2130771970;
   public static final int abc_popup_enter = 2130771971;
   public static final int abc_popup_exit = 2130771972;
   public static final int abc_shrink_fade_out_from_bottom = 2130771973;
   public static final int abc_slide_in_bottom = 2130771974;
   public static final int abc_slide_in_top = 2130771975;
   public static final int abc_slide_out_bottom = 2130771976;
   public static final int abc_slide_out_top = 2130771977;
   public static final int abc_tooltip_enter = 2130771978;
   public static final int abc_tooltip_exit = 2130771979;
   /**
    * Values jump here from 2130771979 to 2130771987, and the seven numbers between them belong to
    * no constant in this class, so an ID cannot be found by adding an offset to a neighbouring
    * field.
    */
   public static final int bhm_slide_in_from_left = 2130771987;
   public static final int bhm_slide_in_from_right = 2130771988;
   public static final int bhm_slide_out_to_left = 2130771989;
   public static final int bhm_slide_out_to_right = 2130771990;
   public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
   public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
   public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
   public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
   public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
   public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
   /**
    * Each btn_radio_to_on_ name has a btn_radio_to_off_ counterpart with the same suffix, but the
    * two are not adjacent: btn_radio_to_off_mtrl_dot_group_animation is 2130771997 and
    * btn_radio_to_on_mtrl_dot_group_animation is 2130772000, three apart, because sorting by name
    * groups all the to_off entries first.
    */
   public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
   public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
   public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
   public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
   public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
   public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
   /**
    * Several cj_pay_ names come in pairs whose second member ends in _compatible_low_version, e.g.
    * cj_pay_activity_add_in_animation 2130772005 and its counterpart 2130772006; each pair holds
    * two separate IDs, and nothing in this class chooses between them, so that choice is left to
    * the caller.
    */
   public static final int cj_pay_activity_add_in_animation = 2130772005;
   public static final int cj_pay_activity_add_in_animation_compatible_low_version = 2130772006;
   public static final int cj_pay_activity_fade_in_animation = 2130772007;
   public static final int cj_pay_activity_fade_out_animation = 2130772008;
   public static final int cj_pay_activity_remove_out_animation = 2130772009;
   public static final int cj_pay_activity_remove_out_animation_compatible_low_version = 2130772010;
   /**
    * cj_pay_base_animation_interpolator, cj_pay_expo_easeout_interpolator and
    * cj_pay_quadratic_easein_interpolator live in this anim class, not in R$interpolator, so code
    * refers to them through R$anim.
    */
   public static final int cj_pay_base_animation_interpolator = 2130772011;
   public static final int cj_pay_dialog_center_pop_in_animation = 2130772012;
   public static final int cj_pay_dialog_fade_in_animation = 2130772013;
   public static final int cj_pay_dialog_fade_out_animation = 2130772014;
   public static final int cj_pay_expo_easeout_interpolator = 2130772015;
   public static final int cj_pay_fragment_down_out_animation = 2130772016;
   public static final int cj_pay_fragment_down_out_animation_compatible_low_version = 2130772017;
   public static final int cj_pay_fragment_fade_in_animation = 2130772018;
   public static final int cj_pay_fragment_fade_out_animation = 2130772019;
   public static final int cj_pay_fragment_up_in_animation = 2130772020;
   public static final int cj_pay_fragment_up_in_animation_compatible_low_version = 2130772021;
   public static final int cj_pay_quadratic_easein_interpolator = 2130772022;
   public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772023;
   public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772024;
   public static final int cj_pay_slide_right_in = 2130772025;
   public static final int decelerate_expo = 2130772026;
   public static final int design_bottom_sheet_slide_in = 2130772027;
   public static final int design_bottom_sheet_slide_out = 2130772028;
   public static final int design_snackbar_in = 2130772029;
   public static final int design_snackbar_out = 2130772030;
   public static final int dialog_from_bottom = 2130772031;
   public static final int dialog_to_bottom = 2130772032;
   /**
    * Another gap: dialog_to_bottom is 2130772032 and fade_out is 2130772056, leaving 23 values
    * between them without a constant.
    */
   public static final int fade_out = 2130772056;
   public static final int fake_anim = 2130772057;
   public static final int fg_anim_in = 2130772062;
   public static final int fg_anim_out = 2130772063;
   public static final int fragment_fast_out_extra_slow_in = 2130772064;
   public static final int in_from_bottom = 2130772065;
   public static final int in_from_left = 2130772066;
   public static final int in_from_right = 2130772067;
   public static final int keep_state = 2130772068;
   public static final int left_in = 2130772069;
   public static final int left_out = 2130772070;
   /**
    * The linear_indeterminate_ entries form head and tail pairs for line1 and line2, four
    * consecutive IDs from 2130772071 to 2130772074.
    */
   public static final int linear_indeterminate_line1_head_interpolator = 2130772071;
   public static final int linear_indeterminate_line1_tail_interpolator = 2130772072;
   public static final int linear_indeterminate_line2_head_interpolator = 2130772073;
   public static final int linear_indeterminate_line2_tail_interpolator = 2130772074;
   public static final int m3_bottom_sheet_slide_in = 2130772075;
   public static final int m3_bottom_sheet_slide_out = 2130772076;
   public static final int m3_motion_fade_enter = 2130772077;
   public static final int m3_motion_fade_exit = 2130772078;
   public static final int m3_side_sheet_enter_from_left = 2130772079;
   public static final int m3_side_sheet_enter_from_right = 2130772080;
   public static final int m3_side_sheet_exit_to_left = 2130772081;
   public static final int m3_side_sheet_exit_to_right = 2130772082;
   public static final int mtrl_bottom_sheet_slide_in = 2130772083;
   public static final int mtrl_bottom_sheet_slide_out = 2130772084;
   public static final int mtrl_card_lowers_interpolator = 2130772085;
   public static final int out_to_bottom = 2130772090;
   public static final int out_to_left = 2130772091;
   public static final int out_to_right = 2130772092;
   public static final int pop_up_in = 2130772093;
   public static final int popup_enter = 2130772094;
   public static final int popup_exit = 2130772095;
   public static final int refresh_anim = 2130772097;
   public static final int remind_week_left_in = 2130772098;
   public static final int remind_week_left_out = 2130772099;
   public static final int remind_week_right_in = 2130772100;
   public static final int remind_week_right_out = 2130772101;
   public static final int revone_popup_fade_in = 2130772102;
   public static final int right_in = 2130772103;
   public static final int right_out = 2130772104;
   public static final int slide_down_out = 2130772107;
   public static final int slide_in_from_left = 2130772108;
   public static final int slide_in_from_right = 2130772109;
   public static final int slide_out_to_left = 2130772110;
   public static final int slide_out_to_right = 2130772111;
   public static final int update_dialog_anim_in = 2130772114;
   public static final int update_dialog_anim_out = 2130772115;

   /**
    * The private, empty constructor stops anyone from creating an R$anim object; the class only
    * holds the constants above.
    */
   private R$anim() {
   }
}
