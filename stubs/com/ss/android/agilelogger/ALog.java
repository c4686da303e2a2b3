// Stand-in for the SDK vendor's file logger (ALog): writes to android.util.Log; keeps no log files.
package com.ss.android.agilelogger;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public class ALog {
    public static ALogConfig sConfig;

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void e(String tag, Throwable t) { Log.e(tag, "", t); }

    /**
     * With no buffer or log files here, both flushes do nothing and getALogFiles is always empty;
     * the real ALog writes buffered logs to files.
     */
    public static void asyncFlush() {}
    public static void syncFlush() {}

    public static boolean isInitSuccess() {
        return false;
    }

    public static List<String> getALogFiles(String crashId, String processName, long startSec, long endSec) {
        return Collections.emptyList();
    }
}
