/*
 * Holds one public static final int id per interpolator resource name. All 21 ids are literal
 * compile-time constants starting with 0x7f0b, so no static initializer is needed and readers get
 * the values copied in at compile time.
 */
package com.mitara.notes.base;

public final class R$interpolator {
	public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0b0000;
	public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0b0001;
	public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0b0002;
	public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0b0003;
	public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0b0004;
	public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0b0005;
	public static final int decelerate_cubic = 0x7f0b0006;
	public static final int decelerate_quad = 0x7f0b0007;
	public static final int decelerate_quint = 0x7f0b0008;
	public static final int fast_out_slow_in = 0x7f0b0009;
	/**
	 * Ids skip from 0x7f0b0009 straight to 0x7f0b000b here; they rise in field order but are not
	 * contiguous, so none can be derived from its neighbour.
	 */
	public static final int m3_sys_motion_easing_emphasized = 0x7f0b000b;
	public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f0b000c;
	public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f0b000d;
	public static final int m3_sys_motion_easing_linear = 0x7f0b000e;
	public static final int m3_sys_motion_easing_standard = 0x7f0b000f;
	public static final int m3_sys_motion_easing_standard_accelerate = 0x7f0b0010;
	public static final int m3_sys_motion_easing_standard_decelerate = 0x7f0b0011;
	public static final int mtrl_fast_out_linear_in = 0x7f0b0012;
	public static final int mtrl_fast_out_slow_in = 0x7f0b0013;
	public static final int mtrl_linear = 0x7f0b0014;
	public static final int mtrl_linear_out_slow_in = 0x7f0b0015;

	/**
	 * Private constructor; the class is only a holder of static ids.
	 */
	private R$interpolator() {
	}
}
