/*
 * Lets callers check if it is enabled, add or remove foreground lifecycle listeners, and read the
 * current activity name.
 */
package com.bytedance.apm6.service.lifecycle;

import unnamed.ForegroundLifecycleListener;

public interface ActivityLifecycleService {

    public boolean isEnabled();

    public void addListener(ForegroundLifecycleListener listener);

    public void removeListener(ForegroundLifecycleListener listener);

    public String getCurrentActivityName();

}
