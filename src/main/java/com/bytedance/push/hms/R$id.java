/*
 * Constant resource identifier for one view, in a class with no instances.
 */
package com.bytedance.push.hms;

public final class R$id {

    public static final int enable_service_text = 2131296907;

    private R$id() {
    }
}
