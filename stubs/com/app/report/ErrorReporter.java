// Stand-in for the vendor's private error reporter com.app.report.ErrorReporter (not served by any
// registry): report() writes the error to android.util.Log; nothing is sent anywhere.
package com.app.report;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable e) {
        Log.w("ErrorReporter", "reported", e);
    }
}
