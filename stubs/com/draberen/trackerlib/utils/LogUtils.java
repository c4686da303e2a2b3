// Stand-in for the tracker SDK's LogUtils (missing from the tree's partial copy): writes to
// android.util.Log.
package com.draberen.trackerlib.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("Tracker", msg);
    }
}
