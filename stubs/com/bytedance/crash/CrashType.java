// Stand-in for the crash SDK's crash kind enum (CrashType); getName() is the lower-case name used in report ids.
package com.bytedance.crash;

import java.util.Locale;

public enum CrashType {
    JAVA, NATIVE, ANR, LAUNCH, CUSTOM_JAVA, DART, GAME, ENSURE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
