/*
 * Holds int identifiers for interpolator resources, which shape how an animation's progress maps
 * to time. Values run from 2131427328 in name order, with 2131427338 unassigned between
 * fast_out_slow_in and m3_sys_motion_easing_emphasized.
 */
package com.draberen.common.sync;

public final class R$interpolator {
   /**
    * The btn_checkbox_ entries come as _0 and _1 pairs for checked and unchecked, while each
    * btn_radio_ direction has only an _0 entry.
    */
   public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131427328;
   public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131427329;
   public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131427330;
   public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131427331;
   public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131427332;
   public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131427333;
   public static final int decelerate_cubic = 2131427334;
   public static final int decelerate_quad = 2131427335;
   public static final int decelerate_quint = 2131427336;
   public static final int fast_out_slow_in = 2131427337;
   /**
    * Seven m3_sys_motion_easing_ IDs follow consecutively, 2131427339 to 2131427345.
    */
   public static final int m3_sys_motion_easing_emphasized = 2131427339;
   public static final int m3_sys_motion_easing_emphasized_accelerate = 2131427340;
   public static final int m3_sys_motion_easing_emphasized_decelerate = 2131427341;
   public static final int m3_sys_motion_easing_linear = 2131427342;
   public static final int m3_sys_motion_easing_standard = 2131427343;
   public static final int m3_sys_motion_easing_standard_accelerate = 2131427344;
   public static final int m3_sys_motion_easing_standard_decelerate = 2131427345;
   public static final int mtrl_fast_out_linear_in = 2131427346;
   public static final int mtrl_fast_out_slow_in = 2131427347;
   public static final int mtrl_linear = 2131427348;
   public static final int mtrl_linear_out_slow_in = 2131427349;

   private R$interpolator() {
   }
}
