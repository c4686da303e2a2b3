/*
 * Gives each animation resource of the package a fixed int code, so code can pass a name such as
 * R$anim.fade_out to the Android animation APIs instead of a raw number. Every field is public
 * static final; most are compile-time constants that the compiler copies into the classes that
 * read them, while three get their value in the static block and are read from this class at run
 * time. Each value has 0x7f01 in its upper sixteen bits and an index below, and the indices rise
 * with the alphabetical order of the names.
 */
package com.bd.librag;

/**
 * The class is final and its constructor is private, so it only serves as a namespace for the
 * codes and is never instantiated or subclassed.
 */
public final class R$anim {
  /**
   * A code is only a key: the animation itself is loaded by passing the int to a call such as
   * AnimationUtils.loadAnimation, so the int must come from this class and not from R$animator,
   * whose codes carry 0x7f02 in the upper half.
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
   * From abc_tooltip_exit at 0x7f01000b to this field at 0x7f010013 the index jumps from 11 to 19,
   * so the codes are not contiguous and none may be computed from a neighbour by adding an offset.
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

  public static final int cj_pay_activity_add_in_animation = 0x7f010025;

  public static final int cj_pay_activity_add_in_animation_compatible_low_version = 0x7f010026;

  public static final int cj_pay_activity_fade_in_animation = 0x7f010027;

  public static final int cj_pay_activity_fade_out_animation = 0x7f010028;

  public static final int cj_pay_activity_remove_out_animation = 0x7f010029;

  public static final int cj_pay_activity_remove_out_animation_compatible_low_version = 0x7f01002a;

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

  /**
   * There is no initializer here because the value is set in the static block, which makes this a
   * blank final rather than a constant expression; callers therefore read it from this class at
   * run time instead of inlining the number, and it cannot be used as a switch case label.
   */
  public static final int enter_from_bottom;

  public static final int enter_from_left = 0x7f010053;

  public static final int enter_from_right = 0x7f010054;

  /**
   * Like enter_from_bottom, this is assigned in the static block, so it is not a constant
   * expression.
   */
  public static final int exit_to_bottom;

  public static final int exit_to_left = 0x7f010056;

  public static final int exit_to_right = 0x7f010057;

  public static final int fade_out = 0x7f010058;

  public static final int fake_anim = 0x7f010059;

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
   * nav_default_enter_anim also appears in R$animator with the code 0x7f020023; the two fields
   * share a name but not a value, so the class prefix decides which resource is meant.
   */
  public static final int nav_default_enter_anim = 0x7f010076;

  public static final int nav_default_exit_anim = 0x7f010077;

  public static final int nav_default_pop_enter_anim = 0x7f010078;

  public static final int nav_default_pop_exit_anim = 0x7f010079;

  public static final int out_to_bottom = 0x7f01007a;

  public static final int out_to_left = 0x7f01007b;

  public static final int out_to_right = 0x7f01007c;

  public static final int pop_up_in = 0x7f01007d;

  public static final int popup_enter = 0x7f01007e;

  public static final int popup_exit = 0x7f01007f;

  public static final int rag_refresh_anim = 0x7f010080;

  /**
   * This is a blank final like enter_from_bottom and is set to its code in the static block below,
   * while rag_refresh_anim above is a plain constant.
   */
  public static final int refresh_anim;

  public static final int remind_week_left_in = 0x7f010082;

  public static final int remind_week_left_out = 0x7f010083;

  public static final int remind_week_right_in = 0x7f010084;

  public static final int remind_week_right_out = 0x7f010085;

  public static final int revone_popup_fade_in = 0x7f010086;

  public static final int right_in = 0x7f010087;

  public static final int right_out = 0x7f010088;

  public static final int slide_down_out = 0x7f01008b;

  public static final int slide_in_from_left = 0x7f01008c;

  public static final int slide_in_from_right = 0x7f01008d;

  public static final int slide_out_to_left = 0x7f01008e;

  public static final int slide_out_to_right = 0x7f01008f;

  public static final int update_dialog_anim_in = 0x7f010092;

  public static final int update_dialog_anim_out = 0x7f010093;

  private R$anim() {}

  static {
    // Java requires each blank final static field to be assigned exactly once during class
    // initialization, so removing or repeating any of these three lines makes the class fail to
    // compile.
    enter_from_bottom = 0x7f010052;
    exit_to_bottom = 0x7f010055;
    refresh_anim = 0x7f010081;
  }
}
