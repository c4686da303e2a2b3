/*
 * Integer resource IDs for eight string resources, held as compile-time constants in a final class
 * with a private constructor. The same names and values appear in the other packages' string
 * classes.
 */
package com.bytedance.sdk.account.common.biz;

public final class R$string {
    public static final int app_name = 2131951743;
    public static final int config_api_error = 2131952171;
    public static final int hours_ago = 2131952434;
    public static final int invoke_api_error = 2131952456;
    public static final int just_now = 2131952458;
    public static final int minutes_ago = 2131952559;
    public static final int sdk_version_params_error = 2131953059;
    public static final int token_host_list_is_not_added = 2131953305;

    private R$string() {
    }
}
