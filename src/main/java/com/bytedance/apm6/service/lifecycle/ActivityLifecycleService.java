package com.bytedance.apm6.service.lifecycle;

import unnamed.ActivityLifecycleListener2;

/**
 * Gives listener registration for activity lifecycle events and the current activity name.
 */
public interface ActivityLifecycleService {

    public boolean isEnabled();

    public void addListener(ActivityLifecycleListener2 listener);

    public void removeListener(ActivityLifecycleListener2 listener);

    public String getCurrentActivityName();

}
