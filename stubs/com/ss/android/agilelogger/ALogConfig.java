// Stand-in for the SDK vendor's file-logger settings (ALogConfig): where log files would live.
package com.ss.android.agilelogger;

public class ALogConfig {
    private final String logDirPath;

    public ALogConfig(String logDirPath) {
        this.logDirPath = logDirPath;
    }

    public String getLogDirPath() {
        return logDirPath;
    }
}
