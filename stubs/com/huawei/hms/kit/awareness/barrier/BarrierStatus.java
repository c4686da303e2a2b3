// Stand-in for the phone vendor's awareness kit's BarrierStatus (served only by the vendor's own
// repository): the state of a context barrier that the kit sends along with its broadcast. No
// awareness service runs here, so only an intent that carries the status under LAST_STATUS_KEY has
// one; any other intent has none.
package com.huawei.hms.kit.awareness.barrier;

import android.content.Intent;

public class BarrierStatus {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int UNKNOWN = 2;
    public static final String LAST_STATUS_KEY = "barrier_last_status";

    private final int lastStatus;

    private BarrierStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public static BarrierStatus extract(Intent intent) {
        if (intent == null || !intent.hasExtra(LAST_STATUS_KEY)) {
            throw new IllegalArgumentException("intent carries no barrier status");
        }
        return new BarrierStatus(intent.getIntExtra(LAST_STATUS_KEY, UNKNOWN));
    }

    public int getLastStatus() {
        return lastStatus;
    }
}
