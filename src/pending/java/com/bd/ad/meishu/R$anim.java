/*
 * Holds integer identifiers for animation resources, which callers pass to Android resource APIs
 * such as AnimationUtils.loadAnimation or Activity.overridePendingTransition instead of naming
 * files. Each value follows the Android resource ID layout: the top byte 0x7f marks the
 * application package, the next byte 0x01 is the type shared by every entry here, and the low 16
 * bits are the entry index. The class has no state or behaviour and is only read statically.
 */
package com.bd.ad.meishu;

/**
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into each class that reads it; a changed value takes effect in a
 * caller only after that caller is rebuilt.
 */
public final class R$anim {
  /**
   * Fields are listed by name and their IDs rise in the same order, e.g. abc_fade_in splits as
   * 0x7f | 0x01 | 0x0000, making it entry 0, and abc_fade_out is entry 1.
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
   * The index jumps here from 0x000b to 0x0017, so IDs in this table are not contiguous and no ID
   * should be derived by adding an offset to another; use each field directly.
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

  public static final int bullet_bottom_dialog_enter = 0x7f010023;

  public static final int bullet_bottom_dialog_exit = 0x7f010024;

  public static final int cj_pay_activity_add_in_animation = 0x7f010025;

  /**
   * Another gap, from 0x0025 to 0x0027, between neighbouring fields.
   */
  public static final int cj_pay_activity_fade_in_animation = 0x7f010027;

  public static final int cj_pay_activity_fade_out_animation = 0x7f010028;

  public static final int cj_pay_activity_remove_out_animation = 0x7f010029;

  public static final int cj_pay_expo_easeout_interpolator = 0x7f01002f;

  public static final int cj_pay_fragment_down_out_animation = 0x7f010030;

  public static final int cj_pay_fragment_up_in_animation = 0x7f010034;

  public static final int cj_pay_quadratic_easein_interpolator = 0x7f010036;

  public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010037;

  public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010038;

  public static final int cj_pay_slide_right_in = 0x7f010039;

  public static final int design_bottom_sheet_slide_in = 0x7f01003b;

  public static final int design_bottom_sheet_slide_out = 0x7f01003c;

  public static final int design_snackbar_in = 0x7f01003d;

  public static final int design_snackbar_out = 0x7f01003e;

  public static final int dm_sdk_common_alpha_anim_in = 0x7f010041;

  public static final int dm_sdk_common_alpha_anim_out = 0x7f010042;

  public static final int dm_sdk_common_translate_in = 0x7f010043;

  public static final int dm_sdk_common_translate_out = 0x7f010044;

  public static final int ec_alpha_in = 0x7f010045;

  public static final int ec_alpha_out = 0x7f010046;

  public static final int ec_base_enter = 0x7f010047;

  public static final int ec_base_exit = 0x7f010048;

  public static final int ec_bottom_in = 0x7f010049;

  public static final int ec_bottom_out = 0x7f01004a;

  public static final int ec_commerce_activity_in = 0x7f01004b;

  public static final int ec_commerce_activity_out = 0x7f01004c;

  public static final int ec_commerce_pre_out = 0x7f01004d;

  public static final int ec_pop_bottom_in = 0x7f01004e;

  public static final int ec_pop_bottom_out = 0x7f01004f;

  public static final int ec_pop_slide_in = 0x7f010050;

  public static final int ec_pop_slide_out = 0x7f010051;

  public static final int ec_slide_in = 0x7f010052;

  public static final int ec_slide_out = 0x7f010053;

  public static final int ec_zoom_in = 0x7f010054;

  public static final int ec_zoom_out = 0x7f010055;

  /**
   * Reading the low 16 bits as decimal, 0x0064 makes this entry 100 of the type.
   */
  public static final int fragment_fast_out_extra_slow_in = 0x7f010064;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01006b;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01006c;

  public static final int mtrl_card_lowers_interpolator = 0x7f01006d;

  public static final int shopping_popup_fade_in = 0x7f010081;

  public static final int shopping_popup_fade_out = 0x7f010082;

  /**
   * This ID differs from cj_pay_slide_right_in even though the names share a suffix, so the full
   * field name decides which resource loads.
   */
  public static final int slide_right_in = 0x7f010088;

  public static final int slide_up = 0x7f010089;

  /**
   * The private constructor keeps the all-static class from being instantiated; nothing inside
   * calls it.
   */
  private R$anim() {
  }
}
