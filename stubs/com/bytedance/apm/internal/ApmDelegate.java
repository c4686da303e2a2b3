// Stands for the monitoring SDK's core (obfuscated names kept): the switches its server config
// turns on per log type and per service. Plain: this build gets no such config, so every switch
// is off.
package com.bytedance.apm.internal;

public class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();

    public static ApmDelegate OooOO0O() {
        return INSTANCE;
    }

    /** Whether a log type is switched on. */
    public boolean OooOO0o(String logType) {
        return false;
    }

    /** Whether a service is switched on. */
    public boolean OooOOO(String serviceName) {
        return false;
    }

    /** Whether a log type is sampled for upload. */
    public boolean OooOOO0(String logType) {
        return false;
    }
}
