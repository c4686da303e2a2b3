// Stand-in for the SDK vendor's utility logger (com.bytedance.common.utility.Logger): writes to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static boolean sDebug = false;

    public static boolean debug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
