// Stand-in for a piece of the crash SDK that the tree lacks, written from its callers (see the class comment).
package com.bytedance.crash;

/**
 * The crash reporter's process-wide settings object, held by CrashRuntime.
 */
public class SettingsHolder {
}
