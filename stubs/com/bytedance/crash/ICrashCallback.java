// Stand-in for the crash SDK's crash callback interface (ICrashCallback), written from its callers.
package com.bytedance.crash;

public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
