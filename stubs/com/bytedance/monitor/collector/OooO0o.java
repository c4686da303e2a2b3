// Stands for the performance SDK's native process collector (obfuscated names kept). It answers
// from the platform: the process CPU time in clock ticks (100 a second), and no native stack.
package com.bytedance.monitor.collector;

public class OooO0o {
    private static final OooO0o INSTANCE = new OooO0o();

    public static OooO0o OooOOO() {
        return INSTANCE;
    }

    /** CPU time this process has used, in clock ticks. */
    public long OooO0OO() {
        return android.os.Process.getElapsedCpuTime() / 10L;
    }

    /** The native stack of a thread: none without the native library. */
    public String OooO0oo(int tid) {
        return "";
    }
}
