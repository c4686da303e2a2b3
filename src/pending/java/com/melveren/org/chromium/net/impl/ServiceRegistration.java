/*
 * Holds one service's identity, listener, flags and priority. The constructor rejects an identity
 * below 1 and a null listener.
 */
package com.melveren.org.chromium.net.impl;

public class ServiceRegistration {

    public int identity;
    public boolean active;
    public boolean enabled;
    public CronetFrontierClient.ServiceListener listener;
    public Priority priority;

    public ServiceRegistration(int identity, CronetFrontierClient.ServiceListener listener) {
        // Defaults are active true, enabled false and priority Low, and these are assigned before
        // the checks below.
        active = true;
        priority = Priority.Low;
        // 0 and any negative identity throw, for example 0 or -1; 1 is the smallest accepted
        // value.
        if (identity <= 0) {
            throw new IllegalArgumentException("Service identity must be set greater than 0.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Service listener must not be null.");
        }
        this.identity = identity;
        this.listener = listener;
    }

    /**
     * getValue maps Low, Medium and High to 0, 1 and 2.
     */
    public enum Priority {
        Low(0),
        Medium(1),
        High(2);

        Priority(int number) {
            this.priority = number;
        }

        public int getValue() {
            return priority;
        }

        final int priority;
    }
}
