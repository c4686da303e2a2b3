package com.bytedance.crash;

/**
 * The crash reporter's process-wide settings object, held by CrashRuntime.
 */
public class SettingsHolder {
}
