/*
 * Static front end for one launch-trace session. startLaunchTrace creates and starts a
 * TraceSession and, when both launch tracing and the launch method switch are on, also starts the
 * launch monitor. Tag, section and annotation calls forward to that session and are silently
 * ignored while no session exists, that is, before startLaunchTrace or after stopTrace. In that
 * state getElapsedTime returns 0. Section calls and stopTrace first stop the launch monitor
 * whenever it was enabled.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import com.bytedance.apm.block.evil.EvilMethodSwitcher;

public final class TraceManager {

    private static TraceSession session;

    /**
     * Set only by startLaunchTrace and never cleared here, so every later section call and each
     * stopTrace repeats the monitor stop.
     */
    private static boolean launchEvilMethodEnabled = false;


    public static class TraceOptions {

        private boolean sampling;

        private boolean fullTrace;

        private boolean evilEnabled;

        private boolean retainLog;

        /**
         * Copies the builder's four flags, which default to false.
         */
        private TraceOptions(Builder builder) {
            this.sampling = builder.sampling;
            this.fullTrace = builder.fullTrace;
            this.evilEnabled = builder.evilEnabled;
            this.retainLog = builder.retainLog;
        }

        public boolean getEvilEnabled() {
            return this.evilEnabled;
        }

        public boolean getFullTrace() {
            return this.fullTrace;
        }

        public static class Builder {
            private boolean sampling;

            private boolean fullTrace;

            private boolean evilEnabled;

            private boolean retainLog;

            public TraceOptions build() {
                return new TraceOptions(this);
            }
        }
    }

    @Deprecated
    public static void notifyLaunch(long duration) {
        ApiLogConfig.setSampleInterval(duration);
    }

    public static void stopTrace() {
        if (launchEvilMethodEnabled) {
            LaunchEvilMonitor.stopLaunchMonitor();
        }
        if (session != null) {
            session.finish();
            session = null;
        }
    }

    public static void addTag(String key, String value) {
        if (session != null) {
            session.putTag(key, value);
        }
    }

    public static void beginSection(int type, String tag, long timestamp) {
        // The thread argument is fixed at 0.
        beginSectionRange(type, tag, 0L, timestamp);
    }

    public static void beginSectionRange(int type, String tag, long thread, long timestamp) {
        if (launchEvilMethodEnabled) {
            LaunchEvilMonitor.stopLaunchMonitor();
        }
        if (session != null) {
            session.beginSection(type, tag, thread, timestamp);
        }
    }

    public static void recordSection(String type, String tag, long duration, long timestamp) {
        if (launchEvilMethodEnabled) {
            LaunchEvilMonitor.stopLaunchMonitor();
        }
        if (session != null) {
            session.recordSection(type, tag, duration, timestamp);
        }
    }

    public static void recordSection(String type, String tag, long duration) {
        // The timestamp is fixed at 0.
        recordSection(type, tag, duration, 0L);
    }

    public static long getElapsedTime() {
        if (session == null) {
            return 0L;
        }
        return session.getElapsedTime();
    }

    @Deprecated
    public static void setMonitorFlags(int flags) {
        // Global logging is on when bit 0 of flags is clear. When bit 0 is set, it follows the
        // logger options instead. For example, flags 2 gives true, while flags 1 gives the result
        // of isEnabled().
        ApiLogConfig.setGlobalEnabled((flags & 1) == 0 ||
                PerformanceLogger.getInstance().getOptions().isEnabled());
    }


    public static void addAnnotation(String keymap, String value) {
        if (session != null) {
            session.addAnnotation(keymap, value);
        }
    }

    @RequiresApi(api = 18)
    public static void startLaunchTrace() {
        // Overwrites any existing session reference and starts the new session before the monitor
        // decision is made.
        session = new TraceSession("start_trace", "launch_stats");
        session.start();
        boolean isLaunchTraceEnabled = AppLaunchInfo.isLaunchTraceEnabled();
        if (isLaunchTraceEnabled) {
            launchEvilMethodEnabled = EvilMethodSwitcher.isOpenLaunchEvilMethod();
            if (launchEvilMethodEnabled) {
                LaunchEvilMonitor.startLaunchMonitor();
            }
        }
    }
}
