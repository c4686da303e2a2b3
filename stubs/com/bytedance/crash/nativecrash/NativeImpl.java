// Stand-in for the crash SDK's native crash handler (NativeImpl, a JNI bridge to its .so): no native
// library is loaded, so native crash monitoring never starts and every setting is taken and dropped.
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class NativeImpl {
    public static boolean loadLibrary() {
        return false;
    }

    public static boolean isStarted() {
        return false;
    }

    public static boolean startMonitorNativeCrash(Context context) {
        return false;
    }

    public static void installHook() {
    }

    /** The id of the native callback thread; 0 as no native side runs (negative means failure). */
    public static int createCallbackThread() {
        return 0;
    }

    public static void onCallbackThreadCreated() {
    }

    public static void setCoreDumpMode(int mode) {
    }

    public static void setThreadLimit(long limit) {
    }

    public static void setLimit(long limit) {
    }

    public static void setBufferSize(long bufferSize) {
    }

    public static void setOnlineCoreInfo(int info) {
    }

    /** Starts the native side's deferred work; nothing to start here. */
    public static void OooOOoo() {
    }
}
