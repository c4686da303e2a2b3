/*
 * Maps animation resource names to the integer IDs that Android lookups such as
 * AnimationUtils.loadAnimation take. Each value follows the Android resource ID layout 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x01 shared by every constant here, and a 16-bit entry index in the
 * low bits. Callers pass these constants straight to the framework, and nothing in the class
 * computes or checks them.
 */
package com.bd.bdpush;

public final class R$anim {
  /**
   * These are static final int fields with literal initializers, so they are compile-time
   * constants that javac copies into each referencing class. A changed value only reaches a caller
   * once that caller is recompiled.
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
  public static final int banner_in = 0x7f01000c;
  public static final int banner_in_from_left = 0x7f01000d;
  public static final int banner_out = 0x7f01000e;
  public static final int banner_out_to_left = 0x7f01000f;
  public static final int banner_out_to_right = 0x7f010010;
  public static final int banner_out_to_top = 0x7f010011;
  public static final int banner_silent = 0x7f010012;
  /**
   * Entry indices jump here from 0x0012 to 0x0017, and jump again further down, so code must never
   * derive one ID from another by arithmetic or treat the index as a count.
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
  public static final int design_bottom_sheet_slide_in = 0x7f01003b;
  public static final int design_bottom_sheet_slide_out = 0x7f01003c;
  public static final int design_snackbar_in = 0x7f01003d;
  public static final int design_snackbar_out = 0x7f01003e;
  public static final int fake_anim = 0x7f01005d;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010064;
  public static final int left_in = 0x7f010069;
  public static final int left_out = 0x7f01006a;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01006b;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01006c;
  public static final int mtrl_card_lowers_interpolator = 0x7f01006d;
  public static final int pop_up_in = 0x7f010075;
  public static final int right_in = 0x7f01007f;
  public static final int right_out = 0x7f010080;
  public static final int slide_down_out = 0x7f010083;

  /**
   * The private constructor blocks instantiation, so the class serves only as a holder of
   * constants.
   */
  private R$anim() {}
}
