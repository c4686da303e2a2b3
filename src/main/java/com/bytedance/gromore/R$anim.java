/*
 * Maps animation resource names to fixed integer IDs, so code can refer to an animation by
 * constant when loading it through the Android resource system. The class holds only static final
 * fields and has no behaviour or shared state.
 */
package com.bytedance.gromore;

public final class R$anim {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: 2130771968 is 0x7F010000, giving
   * package 0x7F, type 0x01 and entry 0x0000. Every entry below sits in the same package and type.
   * Because these are compile-time constants, callers compile in the number itself, so changing a
   * value here does not reach classes that were already compiled.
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
   * The entries are not contiguous. This one jumps from 2130771979 to 2130772003, so the gaps
   * between constants carry no meaning and nothing should compute one ID from another.
   */
  public static final int bullet_bottom_dialog_enter = 2130772003;
  
  public static final int bullet_bottom_dialog_exit = 2130772004;
  
  public static final int cj_pay_activity_add_in_animation = 2130772005;
  
  public static final int cj_pay_activity_fade_in_animation = 2130772007;
  
  public static final int cj_pay_activity_fade_out_animation = 2130772008;
  
  public static final int cj_pay_activity_remove_out_animation = 2130772009;
  
  public static final int cj_pay_expo_easeout_interpolator = 2130772015;
  
  public static final int cj_pay_fragment_down_out_animation = 2130772016;
  
  public static final int cj_pay_fragment_up_in_animation = 2130772020;
  
  public static final int cj_pay_quadratic_easein_interpolator = 2130772022;
  
  public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772023;
  
  public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772024;
  
  public static final int cj_pay_slide_right_in = 2130772025;
  
  public static final int ec_alpha_in = 2130772033;
  
  public static final int ec_alpha_out = 2130772034;
  
  public static final int ec_base_enter = 2130772035;
  
  public static final int ec_base_exit = 2130772036;
  
  public static final int ec_bottom_in = 2130772037;
  
  public static final int ec_bottom_out = 2130772038;
  
  public static final int ec_commerce_activity_in = 2130772039;
  
  public static final int ec_commerce_activity_out = 2130772040;
  
  public static final int ec_commerce_pre_out = 2130772041;
  
  public static final int ec_pop_bottom_in = 2130772042;
  
  public static final int ec_pop_bottom_out = 2130772043;
  
  public static final int ec_pop_slide_in = 2130772044;
  
  public static final int ec_pop_slide_out = 2130772045;
  
  public static final int ec_slide_in = 2130772046;
  
  public static final int ec_slide_out = 2130772047;
  
  public static final int ec_zoom_in = 2130772048;
  
  public static final int ec_zoom_out = 2130772049;
  
  public static final int shopping_popup_fade_in = 2130772105;
  
  public static final int shopping_popup_fade_out = 2130772106;
  
  /**
   * The private constructor stops instances being made, since the class is used only for its
   * static constants.
   */
  private R$anim() {}
}
