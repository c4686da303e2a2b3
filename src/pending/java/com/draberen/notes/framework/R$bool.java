/*
 * Holds three named int constants with the 0x7f05 prefix; the third jumps from 0x7f050001 to
 * 0x7f050010.
 */
package com.draberen.notes.framework;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050010;

    private R$bool() {
    }
}
