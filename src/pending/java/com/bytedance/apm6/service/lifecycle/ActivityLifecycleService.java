package com.bytedance.apm6.service.lifecycle;

/**
 * Gives listener registration for activity lifecycle events and the current activity name.
 */
public interface ActivityLifecycleService {

    public boolean isEnabled();

    public void addListener(ActivityLifecycleListener listener);

    public void removeListener(ActivityLifecycleListener listener);

    public String getCurrentActivityName();

}
