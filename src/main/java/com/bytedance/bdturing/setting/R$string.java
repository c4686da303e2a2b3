/*
 * Declares a single integer resource id constant for the app name string.
 */
package com.bytedance.bdturing.setting;

public final class R$string {
    public static final int app_name = 2131951743;

    /*
     * Inaccessible constructor
     */
    private R$string() {
    }
}
