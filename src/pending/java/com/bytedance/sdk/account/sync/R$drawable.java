/*
 * Integer resource ID for one drawable; the class cannot be instantiated.
 */
package com.bytedance.sdk.account.sync;

public final class R$drawable {
    public static final int account_sync_icon = 2131230872;

    private R$drawable() {
    }
}
