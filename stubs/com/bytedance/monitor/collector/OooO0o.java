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

    /** The frame-info consumer: none. */
    public OooO0o OooOOO0() {
        return null;
    }

    public void OooO00o(long[] frameInfo) {
    }

    /** The collector's worker: this stand-in, which runs no task. */
    public OooO0o OooOOo() {
        return this;
    }

    public void OooO0o(Runnable task) {
    }

    public void OooOOOo() {
    }

    /** The record of the message now running on the main looper: none. */
    public OooO0O0.OooOOO OooOOOO() {
        return null;
    }

    /** Collected stats for a time window: none. */
    public org.json.JSONObject OooO0o(long start, long end) {
        return new org.json.JSONObject();
    }

    /** Sets the block-monitor collect mode: there is no native collector to switch. */
    public void OooOo0o(int mode) {
    }

    /** Stops collecting: nothing runs. */
    public void OooOo0O() {
    }
}
