/*
 * Exposes native atrace capture as a monitor: enabling and dumping, whole or between start and
 * end, go through MonitorJni. Each entry point first checks MonitorManager.nativeLoaded, so no
 * native call runs before the library is loaded.
 */
package com.bytedance.monitor.collector;

import android.util.Pair;

public class AtraceMonitor extends AbsMonitor {
    public AtraceMonitor(int mode) {
        super(mode, "atrace_event");
    }

    @Override
    protected void onModeChanged(int mode) {
        // Nothing to do here; the mode reaches native code only when enableAtrace is called.
        return;
    }

    private String dumpAtrace() {
        if (!MonitorManager.nativeLoaded) {
            return null;
        }
        return MonitorJni.doDumpAtrace();
    }

    private String dumpAtraceRange(long start, long end) {
        if (!MonitorManager.nativeLoaded) {
            return null;
        }
        return MonitorJni.doDumpAtraceRange(start, end);
    }

    /**
     * Enables atrace collection in native code for the current run mode.
     */
    public void enableAtrace(long enableMs) {
        try {
            if (!MonitorManager.nativeLoaded) {
                return;
            }
            // Any Throwable from native code is swallowed, so a failed enable leaves no trace.
            MonitorJni.doEnableAtrace(monitorMode, enableMs);
        } catch (Throwable t) {
            //ignored
        }
    }

    @Override
    Pair<String, ?> getInfo() {
        try {
            if (!MonitorManager.nativeLoaded) {
                return null;
            }
            // A Throwable from the native dump falls through to the final return, so callers get
            // null, not an exception.
            return new Pair<String, String>(monitorName, dumpAtrace());
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    Pair<String, ?> getInfoInRange(long start, long end) {
        try {
            if (!MonitorManager.nativeLoaded) {
                return null;
            }
            return new Pair<String, String>(monitorName, dumpAtraceRange(start, end));
        } catch (Throwable t) {
        }
        return null;
    }
}
