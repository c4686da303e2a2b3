/*
 * Constant resource identifiers for three strings; the private constructor prevents creating
 * instances.
 */
package com.bytedance.push.frontier;

public final class R$string {

    public static final int hours_ago = 2131952434;

    public static final int just_now = 2131952458;

    public static final int minutes_ago = 2131952559;

    private R$string() {
    }
}
