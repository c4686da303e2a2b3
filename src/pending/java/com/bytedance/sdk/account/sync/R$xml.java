/*
 * Integer resource IDs for two XML resources; the class cannot be instantiated.
 */
package com.bytedance.sdk.account.sync;

public final class R$xml {
    public static final int account_sync_adapter = 2132148224;
    public static final int account_sync_authenticator = 2132148225;

    private R$xml() {
    }
}
