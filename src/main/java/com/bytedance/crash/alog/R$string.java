/*
 * Holds one integer resource identifier constant for an app name string and cannot be
 * instantiated.
 */
package com.bytedance.crash.alog;

public final class R$string {
    
    public static final int app_name = 2131951743;
    
    private R$string() {}
}
