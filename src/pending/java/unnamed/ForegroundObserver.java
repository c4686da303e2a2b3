/*
 * Tracks whether any activity is resumed and reports foreground and background transitions to
 * java.util.Observable observers as a Boolean that is true for background. Lifecycle events arrive
 * through the ActivityLifecycleCallbacks methods. Resume and pause first forward the event to the
 * listeners in callbacks, then adjust resumedCount, and a count that crosses zero triggers
 * onEnterForeground or onEnterBackground. getInstance returns the object held by the static
 * loader, and the constructor registers itself with ActivityLifecycleObserver.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ForegroundObserver extends Observable implements Application.ActivityLifecycleCallbacks {
    private static final AbstractLoader<ForegroundObserver> factory = new AbstractLoader<ForegroundObserver>() {
        @Override
        protected ForegroundObserver create(Object... args) {
            return new ForegroundObserver();
        }
    };

    /**
     * Static and volatile, so the last reported state is shared across threads; it starts true
     * before any activity resumes.
     */
    private volatile static boolean inBackground = true;
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<Application.ActivityLifecycleCallbacks>();
    private int resumedCount;

    public ForegroundObserver(){
        ActivityLifecycleObserver.getInstance().registerCallbacks(this);
    }

    /**
     * Copies the listener list under its lock and returns null when it is empty, so the listeners
     * run outside the lock.
     */
    private Object[] snapshotCallbacks() {
        Object[] arr = null;
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                arr = callbacks.toArray();
            }
        }
        return arr;
    }

    public static ForegroundObserver getInstance(){
        return factory.get();
    }

    private void onEnterBackground() {
        PushLogFacade.logDebugWithTag("SysDialogActivityLifecycleObserver", "onEnterBackground");
        inBackground = true;
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(inBackground);
    }

    private void onEnterForeground() {
        PushLogFacade.logDebugWithTag("SysDialogActivityLifecycleObserver", "onEnterForeground");
        inBackground = false;
        setChanged();
        notifyObservers(inBackground);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PushLogFacade.isForceLog()) {
            PushLogFacade.logDebugWithTag("SysDialogActivityLifecycleObserver", "onActivityResumed:" + activity.getClass().getName());
        }
        Object[] arr = snapshotCallbacks();
        if (arr != null) {
            for (Object obj : arr) {
                ((Application.ActivityLifecycleCallbacks) obj).onActivityResumed(activity);
            }
        }
        // Clamps a negative count before the test, so only a move from zero to one reports
        // foreground.
        if (resumedCount < 0) {
            resumedCount = 0;
        }
        if (resumedCount == 0) {
            onEnterForeground();
        }
        ++resumedCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PushLogFacade.logDebugWithTag("SysDialogActivityLifecycleObserver", "onActivityPaused:" + activity.getClass().getName());
        Object[] arr = snapshotCallbacks();
        if (arr != null) {
            for (Object obj : arr) {
                ((Application.ActivityLifecycleCallbacks) obj).onActivityPaused(activity);
            }
        }
        // The leaving activity pauses before the next one resumes, so switching activities drops
        // the count to 0 and reports background, then reports foreground again on the next resume.
        --resumedCount;
        if (resumedCount <= 0) {
            onEnterBackground();
        }
        if (resumedCount < 0) {
            resumedCount = 0;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
