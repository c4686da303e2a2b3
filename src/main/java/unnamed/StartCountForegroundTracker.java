/*
 * Tracks whether the app has any started activity by counting activity start and stop callbacks,
 * and forwards lifecycle events to registered ForegroundLifecycleListeners. When the count goes
 * from 0 to 1, the app is marked foreground and onFront is sent; when it falls back to 0, the app
 * is marked background and onBackground is sent. A stop caused by a configuration change is not
 * counted, and the next start is skipped to match, so recreating an activity leaves the state
 * unchanged. It also keeps a weak reference to the last resumed activity for getName.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StartCountForegroundTracker implements Application.ActivityLifecycleCallbacks, ForegroundController {
    /**
     * Guarded by its own monitor; every dispatch loops over a copy taken by snapshotListeners.
     */
    private final ArrayList<ForegroundLifecycleListener> listeners = new ArrayList<ForegroundLifecycleListener>();
    /**
     * Volatile so isForeground can be read from other threads while the lifecycle callbacks update
     * it.
     */
    private volatile boolean foreground;
    private int startedCount;
    /**
     * Weak so that a finished activity can still be garbage collected; getName returns an empty
     * string once it has been.
     */
    private WeakReference<Activity> currentActivity;
    private String currentActivityName = null;
    private boolean changingConfigurations;

    public StartCountForegroundTracker() {
        Application application = ApmApplicationHolder.getApplication();
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Copies the list under the lock, so callbacks run outside it and a listener can add or remove
     * listeners while being called without breaking the loop. Returns an empty array when there
     * are no listeners.
     */
    private Object[] snapshotListeners() {
        Object[] listenersArray = null;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                listenersArray = listeners.toArray();
            }
        }
        return listenersArray == null ? new Object[0] : listenersArray;
    }

    private void dispatchFront(Activity activity) {
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onFront(activity);
        }
    }

    private void dispatchBackground(Activity activity) {
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onBackground(activity);
        }
    }

    @Override
    public void removeListener(ForegroundLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addListener(ForegroundLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public String getName() {
        if (currentActivity == null) {
            return "";
        }
        Activity activity = currentActivity.get();
        if (null != activity) {
            // getCanonicalName can return null for anonymous or local activity classes, so this
            // can be null as well as empty.
            return currentActivityName != null ? currentActivityName : activity.getClass().getCanonicalName();
        }
        return "";
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onActivityPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
        currentActivityName = null;
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onActivityResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Object listener : snapshotListeners()) {
            ((ForegroundLifecycleListener) listener).onActivityStarted(activity);
        }
        // Pairs with onActivityStopped: the stop of an activity that was changing configuration
        // left the count alone, so this start must not add to it. Example: with one activity the
        // count is 1; on rotation it is stopped (flag set, count stays 1) and its new instance
        // started (flag cleared, count stays 1), and no onFront is sent. Listeners above still see
        // every start.
        if (changingConfigurations) {
            changingConfigurations = false;
            return;
        }
        ++startedCount;
        if (startedCount == 1) {
            foreground = true;
            dispatchFront(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Sets the flag instead of decrementing, so the count never drops to 0 during a recreation
        // and no onBackground is sent.
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
            return;
        }
        --startedCount;
        if (startedCount == 0) {
            foreground = false;
            dispatchBackground(activity);
        }
    }
}
