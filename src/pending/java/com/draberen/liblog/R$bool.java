/*
 * Holds three int constants for boolean resources, all starting 0x7f05, whose values jump from
 * 0x0001 to 0x0010.
 */
package com.draberen.liblog;

/**
 * 布尔值资源。
 */

public final class R$bool
{

    private R$bool()
    {
    }

    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

    public static final int mtrl_btn_textappearance_all_caps = 0x7f050010;
}
