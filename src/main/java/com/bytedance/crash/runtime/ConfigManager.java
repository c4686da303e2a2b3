package com.bytedance.crash.runtime;

import unnamed.CrashEncryptor;

/**
 * Settings of the crash reporter: where reports go and which kinds are sent. Every upload address
 * is built on the host of the setting "notes.crash.host" (a server on this machine by default).
 */
public class ConfigManager {
    private static final String HOST = System.getProperty("notes.crash.host", "http://127.0.0.1:18090");

    // No encryption unless the app sets one: a null result sends the bytes as they are.
    private CrashEncryptor encryptImpl = data -> null;
    private long launchCrashInterval = 8000L;
    private boolean ensureEnable = true;
    private boolean reportErrorEnable = true;
    private boolean debugMode;

    public String getJavaCrashUploadUrl() {
        return HOST + "/monitor/collect/c/crash";
    }

    public String getLaunchCrashUploadUrl() {
        return HOST + "/monitor/collect/c/exception/dump_collection";
    }

    public String getNativeCrashUploadUrl() {
        return HOST + "/monitor/collect/c/native_bin_crash";
    }

    public String getExceptionUploadUrl() {
        return HOST + "/monitor/collect/c/exception";
    }

    public String getEventUploadUrl() {
        return HOST + "/monitor/collect/c/session";
    }

    public String getAlogUploadUrl() {
        return HOST + "/monitor/collect/c/logcollect";
    }

    public String getAsanReportUploadUrl() {
        return HOST + "/monitor/collect/c/asan";
    }

    public String getCoreDumpUrl() {
        return HOST + "/monitor/collect/c/coredump";
    }

    public String getUploadCheckCoreDumpUrl() {
        return HOST + "/monitor/collect/c/coredump_check";
    }

    public String getApmConfigUrl() {
        return HOST + "/monitor/appmonitor/v2/settings";
    }

    public CrashEncryptor getEncryptImpl() {
        return encryptImpl;
    }

    public void setEncryptImpl(CrashEncryptor encryptImpl) {
        this.encryptImpl = encryptImpl;
    }

    public long getLaunchCrashInterval() {
        return launchCrashInterval;
    }

    /** A crash whose logcat carries the marker of a test run is not reported. */
    public boolean isCrashIgnored(String logcat) {
        return logcat != null && logcat.contains("npth_ignore_crash");
    }

    public boolean isEnsureEnable() {
        return ensureEnable;
    }

    public boolean isReportErrorEnable() {
        return reportErrorEnable;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
