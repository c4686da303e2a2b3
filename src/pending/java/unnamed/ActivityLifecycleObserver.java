/*
 * Tracks whether the app is visible by counting started activities that are not
 * BaseBannerActivity, and forwards each lifecycle event to registered callbacks. It is a
 * singleton, used as the Application's lifecycle callbacks. In onActivityStarted and
 * onActivityStopped, ActivityCount going from zero to one calls enterForeground, and dropping to
 * zero or below calls enterBackground. Both set the static inBackground flag, tell
 * ForegroundMonitor, and notify Observable observers with that flag. A separate appAlive flag
 * turns true on a non-banner start. It is cleared by backgroundCheckTask 30 seconds after a stop,
 * unless a later start cancels that task.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;

import com.bytedance.common.push.notification.BaseBannerActivity;
import com.bytedance.common.utility.collection.WeakHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ActivityLifecycleObserver extends Observable implements Application.ActivityLifecycleCallbacks {
    /**
     * Creates the single instance on first get; the arguments passed to create are ignored.
     */
    private static final SingletonProvider<ActivityLifecycleObserver> INSTANCE_FACTORY = new SingletonProvider<ActivityLifecycleObserver>() {
        @Override
        protected ActivityLifecycleObserver create(Object... arg) {
            return new ActivityLifecycleObserver();
        }
    };
    /**
     * Static and volatile, so every reader sees the latest transition. It starts true, since no
     * activity has been started yet.
     */
    private static volatile boolean inBackground = true;
    /**
     * Holds the most recent non-null source bounds from a started activity's intent; it is never
     * reset to null.
     */
    private Rect sourceBounds;
    /**
     * Starts and stops of banner activities are not counted; the value is still clamped back to
     * zero in both handlers.
     */
    private int ActivityCount;
    /**
     * Set on each foreground transition and only written inside this class.
     */
    private long foregroundTimeMillis;
    /**
     * A weak reference, so keeping the last started activity here does not stop it from being
     * garbage collected.
     */
    private WeakReference<Activity> currentActivityRef;
    private boolean appAlive = false;
    // Marks the app as no longer alive after it has stayed stopped for a while
    private final Runnable backgroundCheckTask = new Runnable() {
        @Override
        public void run() {
            if (ActivityLifecycleObserver.this.appAlive) {
                ActivityLifecycleObserver.this.appAlive = false;
                Logger8.logDebugWithTag("ActivityLifecycleObserver", "sAppAlive = false");
            }
        }
    };
    /**
     * The IHandler ignores messages; the handler is only used to post and cancel
     * backgroundCheckTask.
     */
    private final WeakHandler handler = new WeakHandler(new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {
        }
    });
    /**
     * Guarded by its own monitor. Registration and snapshotCallbacks both lock it.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList();

    private ActivityLifecycleObserver() {
    }

    /**
     * Copies the callbacks under the lock so that dispatch runs outside it. A callback that
     * registers another one during dispatch then cannot break the iteration. Returns null when
     * nothing is registered, so callers skip the loop.
     */
    private Object[] snapshotCallbacks() {
        synchronized(this.callbacks) {
            return this.callbacks.size() > 0 ? this.callbacks.toArray() : null;
        }
    }

    public static ActivityLifecycleObserver getInstance() {
        return (ActivityLifecycleObserver)INSTANCE_FACTORY.get();
    }

    private void enterBackground() {
        Logger8.logDebugWithTag("ActivityLifecycleObserver", "onEnterBackground");
        inBackground = true;
        ForegroundMonitor.getInstance().onEnterBackground();
        this.setChanged();
        // Observers receive the Boolean true. setChanged is required, or notifyObservers does
        // nothing.
        this.notifyObservers(inBackground);
    }

    private void enterForeground() {
        Logger8.logDebugWithTag("ActivityLifecycleObserver", "onEnterForeground");
        inBackground = false;
        foregroundTimeMillis = System.currentTimeMillis();
        ForegroundMonitor.getInstance().onEnterForeground();
        this.setChanged();
        this.notifyObservers(inBackground);
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Null is ignored, and a callback that is already present, by equals, is not added twice.
     * There is no unregister path here.
     */
    public void registerCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if(callback != null) {
            synchronized(this.callbacks) {
                if(!this.callbacks.contains(callback)) {
                    this.callbacks.add(callback);
                }
            }
        }
    }

    public Rect getSourceBounds() {
        return this.sourceBounds;
    }

    public Activity getCurrentActivity() {
        Reference reference = this.currentActivityRef;
        // Null if no activity has started yet, or if the last one has been collected.
        return reference != null?(Activity)reference.get():null;
    }

    public boolean isAppAlive() {
        return this.appAlive;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityCreated(activity, savedInstanceState);
            }
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityDestroyed(activity);
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(Logger8.isForceLog()) {
            Logger8.logDebugWithTag("ActivityLifecycleObserver", "onActivityPaused:" + activity.getClass().getName());
        }

        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityPaused(activity);
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger8.logDebugWithTag("ActivityLifecycleObserver", "onActivityResumed:" + activity.getClass().getName());
        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityResumed(activity);
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivitySaveInstanceState(activity, outState);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(Logger8.isForceLog()) {
            Logger8.logDebugWithTag("ActivityLifecycleObserver", "onActivityStarted:" + activity.getClass().getName());
        }

        // Only a non-null bounds value replaces the stored one, so an activity launched without
        // bounds keeps the previous value.
        Intent intent = activity.getIntent();
        if(intent != null) {
            Rect bounds = intent.getSourceBounds();
            if(Logger8.isForceLog()) {
                Logger8.logDebugWithTag("ActivityLifecycleObserver", "[onActivityCreated]sourceBounds:" + bounds);
            }

            if(bounds != null) {
                this.sourceBounds = bounds;
            }
        }

        // Registered callbacks are told about the start before the foreground count and state
        // change.
        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityStarted(activity);
            }
        }

        // Banner activities do not change the count, the current activity, or appAlive.
        if(activity instanceof BaseBannerActivity) {
            Logger8.logDebugWithTag("ActivityLifecycleObserver", "on banner ActivityStarted,ignore");
        } else {
            this.currentActivityRef = new WeakReference<>(activity);
            // Repairs a negative count left by unmatched stops before it is tested.
            if(this.ActivityCount < 0) {
                this.ActivityCount = 0;
            }

            // Only the first visible activity triggers foreground. For example, A starts (0→1,
            // foreground), then B starts (1→2, no event).
            if(this.ActivityCount == 0) {
                this.enterForeground();
            }

            ++this.ActivityCount;
            if(!this.appAlive) {
                this.appAlive = true;
                Logger8.logDebugWithTag("ActivityLifecycleObserver", "onResume sAppAlive = true");
            }

            // A new start within the 30-second window cancels every pending background check, so
            // appAlive stays true.
            this.handler.removeCallbacks(this.backgroundCheckTask);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger8.logDebugWithTag("ActivityLifecycleObserver", "onActivityStopped:" + activity.getClass().getName());
        // Posted even for banner activities while appAlive is true. A later non-banner start
        // removes it.
        if(this.appAlive) {
            this.handler.postDelayed(this.backgroundCheckTask, 30000L);
        }

        Object[] snapshot = this.snapshotCallbacks();
        if(snapshot != null) {
            int count = snapshot.length;

            for(int i = 0; i < count; ++i) {
                Object cb = snapshot[i];
                ((Application.ActivityLifecycleCallbacks)cb).onActivityStopped(activity);
            }
        }

        // Banner stops still reached the callbacks above but leave the count untouched.
        if(activity instanceof BaseBannerActivity) {
            return;
        }

        // Continuing the example: A stops (2→1), then B stops (1→0), which triggers
        // enterBackground. A stop without a matching start drives the count to -1, which also
        // signals background before being clamped to zero below.
        --this.ActivityCount;
        if(this.ActivityCount <= 0) {
            this.enterBackground();
        }

        if(this.ActivityCount < 0) {
            this.ActivityCount = 0;
        }

    }
}
