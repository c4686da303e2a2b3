/*
 * Connects ALog to LogBridge by installing a synchronous flush, a file lookup and an init-success
 * check. The hooks report nothing until init runs.
 */
package com.bytedance.crash;

import com.ss.android.agilelogger.ALog;

import java.util.List;

final class LogInitializer {
    static void init() {
        LogBridge.setFlushRunnable(new Runnable() {
            @Override
            public void run() {
                ALog.syncFlush();
            }
        });

        LogBridge.setFileProvider(new LogBridge.FileProvider2() {
            @Override
            public List<String> getFiles(long timeStamp, String crashId) {
                // The time point is divided by 1000 to get seconds, and files are searched over
                // the hour before it; for example, 7200000 gives the range 3600 to 7200.
                final long timeInSecond = timeStamp / 1000;
                return ALog.getALogFiles(crashId, null, timeInSecond - 3600, timeInSecond);
            }
        });

        LogBridge.setStatusChecker(new LogBridge.StatusChecker() {
            @Override
            public boolean isReady() {
                return ALog.isInitSuccess();
            }
        });
    }
}
