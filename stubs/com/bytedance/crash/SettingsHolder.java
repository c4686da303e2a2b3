// Stand-in for the crash SDK's process-wide settings object (SettingsHolder) that CrashRuntime holds; nothing reads it.
package com.bytedance.crash;

/**
 * The crash reporter's process-wide settings object, held by CrashRuntime.
 */
public class SettingsHolder {
}
