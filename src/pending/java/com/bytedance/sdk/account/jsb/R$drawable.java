/*
 * Integer resource ID for one drawable; the class cannot be instantiated.
 */
package com.bytedance.sdk.account.jsb;

public final class R$drawable {
    public static final int close_popup_textpage = 2131231329;

    private R$drawable() {
    }
}
