/*
 * Wraps a native log writer identified by the long handle that init returns. A zero handle means
 * init failed or close already ran, and every public method that reaches native code returns at
 * once in that case. Every native call is inside a catch of Throwable, so a missing native library
 * or a native failure is only logged, never passed to callers. setLogPath renames a current
 * ".hoting" file to ".hot" before switching the writer to the new path. After that, the static
 * logPathChanged flag makes getCurrentLogPath return the stored path.
 */
package com.ss.android.agilelogger;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class AgileDelegate {
    /**
     * Static, so once any instance changes its path, every instance's getCurrentLogPath returns
     * its own stored logPath instead of asking O0000Oo0.
     */
    private static boolean logPathChanged;
    private long nativeHandle = 0L;
    private String logName;
    private int logType;
    private String logPath;
    private String logDir;
    private boolean compress;

    public AgileDelegate(String logName, int logType,
                         String logPath, boolean isAscByte, boolean isOnline) {
        this.logName = logName;
        this.logType = logType;
        this.logPath = logPath;
        final File file = new File(logPath);
        // Derived only from the constructor path and not updated by setLogPath. For example,
        // "/data/logs/a.hoting" gives "/data/logs", and a path with no separator gives null.
        this.logDir = file.getParent();
        this.compress = isAscByte;

        try {
            nativeHandle = init(logName, logType, logPath, isAscByte, isOnline);
        } catch (Throwable e) {
            Log.e("ALogDelegate", e.getMessage());
        }
    }


    public void writeLog(String log) {
        if (nativeHandle == 0L) {
            return;
        }

        try {
            write(nativeHandle, log);
        } catch (Throwable e) {
            Log.e("ALogDelegate", e.getMessage());
        }
    }

    public void flush() {
        if (nativeHandle == 0L) {
            return;
        }

        try {
            asyncFlush(nativeHandle);
        } catch (Throwable e) {
            Log.e("ALogDelegate", e.getMessage());
        }
    }

    public void close() {
        if (nativeHandle == 0L) {
            return;
        }

        try {
            release(nativeHandle);
            // Cleared only after release returns normally; if release throws, the handle stays
            // nonzero and later calls still reach native code.
            nativeHandle = 0L;
        } catch (Throwable e) {
            Log.e("ALogDelegate", e.getMessage());
        }
    }

    public String getLogDir() {
        return logDir;
    }

    public void setLogPath(String logPath) {
        if (nativeHandle == 0L) {
            return;
        }

        try {
            String path = getCurrentLogPath();
            final File file = new File(path);
            // A file still marked ".hoting" is renamed before the switch, for example "x/1.hoting"
            // becomes "x/1.hot". A failed rename is only logged and the path change continues.
            if ( path.endsWith(".hoting") && file.exists()){
                File f = new File(path.replace(".hoting", ".hot"));
                boolean ret = file.renameTo(f);
                if (!ret) {
                    Log.e("ALogDelegate", "rename failed...");
                }
            }

            O0000Oo0.O000000o(logPath);
            // The static flag and the stored path are updated only if O0000Oo0.O000000o and the
            // native switch both return without throwing.
            changeLogPath(nativeHandle, logPath);
            logPathChanged = true;
            this.logPath = logPath;
        } catch (Throwable e) {
            Log.e("ALogDelegate", e.getMessage());
        }
    }

    public String getCurrentLogPath() {
        if (logPathChanged) {
            return this.logPath;
        }
        String path = O0000Oo0.O00000Oo();
        // Before any path change, the value from O0000Oo0.O00000Oo() is preferred, with the
        // constructor path used when it is null or empty.
        return TextUtils.isEmpty(path) ? this.logPath : path;
    }

    private static native long init(String str, int i, String str2, boolean z, boolean z2);

    private native void asyncFlush(long j);

    private native void write(long j, String str);

    private native void release(long j);

    private native void changeLogPath(long j, String str);
}
