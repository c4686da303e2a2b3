// Stands for the monitoring SDK's activity-lifecycle observer. It answers from the platform:
// the app is in the foreground while its process lifecycle is at least STARTED.
package com.bytedance.apm.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public class ActivityLifeObserver {
    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        try {
            return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Lifecycle listeners are not called by the stand-in. */
    public void register(unnamed.ActivityLifecycleListener listener) {
    }

    /** The stand-in does not follow activities, so it knows no top activity. */
    public String getTopActivityClassName() {
        return "";
    }
}
