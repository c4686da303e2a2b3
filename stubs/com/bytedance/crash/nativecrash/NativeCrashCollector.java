// Stand-in for the crash SDK's native crash collector (NativeCrashCollector): without the native
// side a native crash report has the same six collection steps as any other report.
package com.bytedance.crash.nativecrash;

public final class NativeCrashCollector {
    /** The number of collection steps of a native crash report. */
    public static int OooO0o0() {
        return 6;
    }
}
