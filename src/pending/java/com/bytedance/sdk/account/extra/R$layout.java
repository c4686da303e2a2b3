/*
 * Holds the Android layout resource ID constant for this package.
 */
package com.bytedance.sdk.account.extra;

public final class R$layout {
    public static final int activity_show_dialog = 2131492908;

    private R$layout() {
    }
}
