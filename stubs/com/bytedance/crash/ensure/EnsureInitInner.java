// Stand-in for a piece of the crash SDK that the tree lacks, written from its callers (see the class comment).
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
