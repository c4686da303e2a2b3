// Stand-in for the crash SDK's one-time set-up of ensure (caught-exception) reporting (EnsureInitInner, obfuscated member name kept).
package com.bytedance.crash.ensure;

/**
 * One-time set-up of the ensure (caught-exception) reporting, run when its reporter is built.
 */
public final class EnsureInitInner {
    private static volatile boolean inited;

    public static void OooO00o() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
