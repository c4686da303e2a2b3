/*
 * Integer resource IDs for four strings; app_name has the same value as in the other packages'
 * string classes.
 */
package com.bytedance.sdk.account.sync;

public final class R$string {
    public static final int account_sync_authority = 2131951662;
    public static final int account_sync_label = 2131951663;
    public static final int account_sync_type = 2131951664;
    public static final int app_name = 2131951743;

    private R$string() {
    }
}
