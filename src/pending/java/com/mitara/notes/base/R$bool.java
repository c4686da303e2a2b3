/*
 * Holds int ids for boolean resource names; each field is an int id starting with 0x7f05, not a
 * true or false value.
 */
package com.mitara.notes.base;

public final class R$bool {
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
	/**
	 * Left blank here and set in the static block to 0x7f050003, between
	 * abc_config_actionMenuItemAllCaps (0x7f050001) and feature_cdma_b (0x7f050004); being
	 * non-constant, it cannot be a switch case label.
	 */
	public static final int config_enableDragShare;
	public static final int feature_cdma_b = 0x7f050004;
	public static final int feature_china_telecom = 0x7f050005;
	public static final int feature_china_unicom = 0x7f050006;
	public static final int feature_cmcc = 0x7f050007;
	public static final int feature_domestic = 0x7f050008;
	public static final int feature_dsds = 0x7f050009;
	public static final int feature_oversea_url = 0x7f05000a;
	public static final int feature_rndis_enable = 0x7f05000b;
	public static final int feature_small_mem = 0x7f05000c;
	public static final int feature_softsim = 0x7f05000d;
	public static final int feature_ultrasonic_sensor = 0x7f05000e;
	public static final int feature_virtual_key = 0x7f05000f;
	public static final int mtrl_btn_textappearance_all_caps = 0x7f050010;

	// Assigned at class init so this id is not inlined as a compile-time constant
	static {
		config_enableDragShare = 0x7f050003;
	}

	private R$bool() {
	}
}
