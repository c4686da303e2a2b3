// Stands for the performance SDK's main-looper message monitor (obfuscated names kept); only its
// message record type is named here. The stand-in never hands one out.
package com.bytedance.monitor.collector;

public class OooO0O0 {
    public static class OooOOO {
        public void OooO0o(String uuid, StackTraceElement[] detail, StackTraceElement[] subDetail, String message) {
        }
    }
}
