/*
 * Holds fixed integer identifiers for four string resources; the private constructor blocks
 * instantiation.
 */
package com.bytedance.memory.analyzer;

public final class R$string {
    public static final int app_name = 2131951743;
    public static final int hours_ago = 2131952434;
    public static final int just_now = 2131952458;
    public static final int minutes_ago = 2131952559;

    private R$string() {
    }
}
