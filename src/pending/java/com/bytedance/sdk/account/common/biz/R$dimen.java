/*
 * Integer resource IDs for two dimension values; the private constructor blocks instances.
 */
package com.bytedance.sdk.account.common.biz;

public final class R$dimen {
    public static final int mohist_utility_large_pad_min_height = 2131166612;
    public static final int mohist_utility_large_pad_min_width = 2131166613;

    private R$dimen() {
    }
}
