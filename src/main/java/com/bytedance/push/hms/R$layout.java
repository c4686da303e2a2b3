/*
 * Constant resource identifiers for two layouts; the private constructor blocks instantiation.
 */
package com.bytedance.push.hms;

public final class R$layout {

    public static final int activity_endisable_service = 2131492896;

    public static final int hwpush_trans_activity = 2131493108;

    private R$layout() {
    }
}
