/*
 * Constant resource identifiers for nine string resources, gathered in one holder whose private
 * constructor prevents instances; code reaches the strings through these fields.
 */
package com.bytedance.push.hms;

public final class R$string {

    public static final int hms_apk_not_installed_hints = 2131952426;

    public static final int hms_bindfaildlg_message = 2131952427;

    public static final int hms_bindfaildlg_title = 2131952428;

    public static final int hms_confirm = 2131952429;

    public static final int hms_is_spoof = 2131952430;

    public static final int hms_push_channel = 2131952431;

    public static final int hms_spoof_hints = 2131952432;

    public static final int push_cat_body = 2131952800;

    public static final int push_cat_head = 2131952801;

    private R$string() {
    }
}
