/*
 * Holds the generated resource id for the app_name string.
 */
package com.service.middleware.applog;

public final class R$string {
    public static final int app_name = 0x7f13007f;

    private R$string() {
    }
}
