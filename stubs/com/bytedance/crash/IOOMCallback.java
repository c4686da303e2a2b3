// Stand-in for the crash SDK's out-of-memory callback interface (IOOMCallback), written from its callers.
package com.bytedance.crash;

public interface IOOMCallback {
    void onCrash(CrashType crashType, Throwable throwable, Thread thread, long crashTime);
}
