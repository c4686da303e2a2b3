/*
 * Constant resource identifier for a single style; the class has no instances.
 */
package com.bytedance.push.hms;

public final class R$style {

    public static final int Base_Translucent = 2132017456;

    private R$style() {
    }
}
