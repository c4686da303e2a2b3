// Stands for the APM SDK's slow-method ("evil method") switches, normally read from its remote
// settings. The stand-in answers every switch off and gives the default 1000 ms thresholds.
package com.bytedance.apm.block.evil;

public class EvilMethodSwitcher {
    public static boolean isOpenLaunchEvilMethod() {
        return false;
    }

    public static boolean isMessageKeyEnable() {
        return false;
    }

    public static boolean isLaunchLimitEvilMethodDepth() {
        return false;
    }

    public static boolean isLimitEvilMethodDepth() {
        return false;
    }

    public static long getLaunchEvilThresholdMs() {
        return 1000L;
    }

    public static long getEvilThresholdMs() {
        return 1000L;
    }
}
