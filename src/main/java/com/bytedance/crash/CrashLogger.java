/*
 * Static entry points pass log text, key-value pairs and info requests to the most recently
 * constructed CrashLogger. Until one exists, these calls do nothing and getInfo returns an empty
 * string.
 */
package com.bytedance.crash;

public class CrashLogger {

    private static CrashLogger instance;

    protected void writeLog(String log) {
        throw null;
    }

    protected String fetchInfo() {
        throw null;
    }

    protected void writeKeyValue(String key, String value) {
        throw null;
    }

    public static void log(String log) {
        if (instance == null) {
            return;
        }

        instance.writeLog(log);
    }

    public static String getInfo() {
        if (instance == null) {
            return "";
        }

        return instance.fetchInfo();
    }

    public static void logKeyValue(String key, String value) {
        if (instance == null) {
            return;
        }

        instance.writeKeyValue(key, value);
    }

    /**
     * Each construction replaces the shared instance, so the last one built serves every static
     * call.
     */
    CrashLogger() {
        instance = this;
    }

    private static LogListener listener;

    public static void setListener(LogListener listener) {
        CrashLogger.listener = listener;
    }

    public interface LogListener {
    }
}
