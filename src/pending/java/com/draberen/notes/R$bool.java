/*
 * Lists the IDs of boolean resources, type byte 0x05 under app package 0x7f. A constant here is a
 * key, not the flag itself. The true or false value is read at run time through
 * Resources.getBoolean with this ID, so configuration-specific resource variants can give
 * different answers.
 */
package com.draberen.notes;

public final class R$bool {
    /**
     * Index 0x0000; the last entry, papa_track_main_thread_triggers at 0x0014, makes 21 boolean
     * IDs.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int commonres_uses_cleartext_traffic = 0x7f050002;
    public static final int config_enableDragShare = 0x7f050003;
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
    public static final int papa_spy_main_thread_messages = 0x7f050011;
    public static final int papa_trace_main_thread = 0x7f050012;
    public static final int papa_track_input_events = 0x7f050013;
    public static final int papa_track_main_thread_triggers = 0x7f050014;

    private R$bool() {
    }
}
