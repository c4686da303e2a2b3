// Stand-in for the download SDK's error monitor (TTDownloaderMonitor): logs the report locally.
package com.ss.android.downloadlib.exception;

import android.util.Log;

public class TTDownloaderMonitor {
    private static final TTDownloaderMonitor INSTANCE = new TTDownloaderMonitor();

    public static TTDownloaderMonitor inst() {
        return INSTANCE;
    }

    public void monitorDataError(String msg) {
        Log.w("TTDownloaderMonitor", msg);
    }
}
