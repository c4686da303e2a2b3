/*
 * Tracks the current activity and whether the process is in the foreground, exposed through one
 * shared instance. init registers activity callbacks on the application and an observer on the
 * process lifecycle. Activity callbacks record each state in a tracker, update the current and
 * last activity name and hash, and dispatch named events. On creation they also attach fragment
 * callbacks that dispatch fragment events. Process stop marks the app as background, stamps the
 * time and posts a delayed runnable that raises backgroundInvokeFlag; process start cancels that
 * runnable and clears the flag and time. Every event dispatch runs under the same lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.helios.sdk.HeliosEnvImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLifecycleMonitor {

    private static final String TAG = "ku3";
    /**
     * Created eagerly; the private constructor makes getInstance the only access.
     */
    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();
    private final ActivityRecordList activityStateTracker = new ActivityRecordList();
    private final Object lock = new Object();
    /**
     * Starts true, so the app counts as foreground until the first process stop arrives.
     */
    private final AtomicBoolean isForeground = new AtomicBoolean(true);
    /**
     * The string "null" is a sentinel, not a Java null; a stop of the current activity resets it,
     * and getCurrentPageName then falls back to lastActivityName.
     */
    private String currentActivityName = "null";
    private String lastActivityName = "null";
    /**
     * 0 means no current activity; getCurrentActivityHash then returns fallbackActivityHash.
     */
    private int currentActivityHash = 0;
    private Application application;
    /**
     * True only if the delayed runnable ran while still in background; reset on every process
     * start.
     */
    private final AtomicBoolean backgroundInvokeFlag = new AtomicBoolean(false);
    // Posted when the app goes to background; runs after the configured delay.
    private final Runnable backgroundRunnable = () -> {
        AppLifecycleMonitor.this.updateBackgroundFlag();
    };
    /**
     * Null while in foreground; holds the wall-clock time of the last process stop.
     */
    private Long backgroundTimeMillis = null;

    /**
     * The start time is taken before the lock is acquired, so the recorded duration includes any
     * wait for the lock.
     */
    private void reportFragment(Fragment fragment, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (this.lock) {
            EventDispatcher3.dispatch(str, fragment);
        }
        PerformanceTracker.recordSince("checkFragmentResource", currentTimeMillis);
    }

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Dispatches the class name, not the instance, unlike the fragment path.
     */
    private void reportActivity(Activity activity, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (this.lock) {
            EventDispatcher3.dispatch(str, activity.getClass().getName());
        }
        PerformanceTracker.recordSince("checkResource", currentTimeMillis);
    }

    /**
     * Foreground state is read when the runnable runs, so the flag stays false if the app has
     * already returned.
     */
    private void updateBackgroundFlag() {
        this.backgroundInvokeFlag.set(!isForeground());
        HeliosLogger.log("Helios-Log-Page-State", "mBackgroundInvokeFlag=" + this.backgroundInvokeFlag);
    }

    /**
     * Writes the current and last pairs together. Only the current pair is cleared on stop, so the
     * last pair survives as the fallback.
     */
    private void recordActivity(Activity activity) {
        String name = activity.getClass().getName();
        this.currentActivityName = name;
        this.currentActivityHash = activity.hashCode();
        this.lastActivityName = name;
        this.fallbackActivityHash = activity.hashCode();
    }

    public String getActivityStates() {
        return this.activityStateTracker.toString();
    }

    /**
     * Must run on the main thread. Any exception is reported as an event instead of being thrown;
     * if registering the activity callbacks throws, the process observer is never added.
     */
    @MainThread
    public void init(Application application) {
        try {
            this.application = application;
            ActivityCallbackRegistrar.register(application, this.activityCallbacks);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this.processLifecycleObserver);
        } catch (Exception e) {
            PrivacyReporter.post(new ExceptionEvent(null, e, "label_lifecycle_monitor_initialize", null, false));
        }
    }

    public int getCurrentActivityHash() {
        int i = this.currentActivityHash;
        // Example: after the current activity stops, the hash is 0, so the last recorded
        // activity's hash is returned.
        return i == 0 ? this.fallbackActivityHash : i;
    }

    public Long getBackgroundTimeMillis() {
        return this.backgroundTimeMillis;
    }

    private AppLifecycleMonitor() {
    }

    public String getCurrentPageName() {
        return TextUtils.equals("null", this.currentActivityName) ? this.lastActivityName : this.currentActivityName;
    }

    public String getCurrentActivityName() {
        return this.currentActivityName;
    }

    public boolean isForeground() {
        return this.isForeground.get();
    }

    public boolean shouldInvokeBackground() {
        // Requires both the delayed flag and a still-background state, so it is false during the
        // delay window after a stop.
        return this.backgroundInvokeFlag.get() && !isForeground();
    }

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            Log.d(TAG, "onActivityCreated: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onCreated");
            // Events are appended per activity; onActivityDestroyed removes the activity's entry
            // instead.
            AppLifecycleMonitor.this.activityStateTracker.add(activity, Lifecycle.Event.ON_CREATE);
            AppLifecycleMonitor.this.recordActivity(activity);
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityCreate");
            // The true argument also covers nested child fragments; the callbacks are unregistered
            // in onActivityDestroyed.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(AppLifecycleMonitor.this.fragmentCallbacks, true);
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            Log.d(TAG, "onActivityDestroyed: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onDestroyed");
            AppLifecycleMonitor.this.activityStateTracker.remove(activity);
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityDestroy");
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(AppLifecycleMonitor.this.fragmentCallbacks);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Log.d(TAG, "onActivityPaused: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onPaused");
            AppLifecycleMonitor.this.activityStateTracker.add(activity, Lifecycle.Event.ON_PAUSE);
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityPause");
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Log.d(TAG, "onActivityResumed: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onResumed");
            AppLifecycleMonitor.this.activityStateTracker.add(activity, Lifecycle.Event.ON_RESUME);
            AppLifecycleMonitor.this.recordActivity(activity);
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityResume");
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            HeliosLogger.log("Helios-Log-Page-State", activity + " onSaveInstanceState");
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            Log.d(TAG, "onActivityStarted: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onStarted");
            AppLifecycleMonitor.this.activityStateTracker.add(activity, Lifecycle.Event.ON_START);
            AppLifecycleMonitor.this.recordActivity(activity);
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityStart");
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            Log.d(TAG, "onActivityStopped: " + activity);
            HeliosLogger.log("Helios-Log-Page-State", activity + " onStopped");
            AppLifecycleMonitor.this.activityStateTracker.add(activity, Lifecycle.Event.ON_STOP);
            // Clears only when the stopped activity is the current one. Example: A starts, then B
            // starts (current = B), then A stops; A's hash differs from B's, so B stays current.
            if (AppLifecycleMonitor.this.currentActivityHash == activity.hashCode()) {
                AppLifecycleMonitor.this.currentActivityName = "null";
                AppLifecycleMonitor.this.currentActivityHash = 0;
            }
            AppLifecycleMonitor.this.reportActivity(activity, "onActivityStop");
        }
    };
    private int fallbackActivityHash = 0;
    private final LifecycleObserver processLifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStarted() {
            // Cancels the pending runnable, so a return within the delay never raises the
            // background flag.
            MainHandlerProvider.getMainHandler().removeCallbacks(AppLifecycleMonitor.this.backgroundRunnable);
            AppLifecycleMonitor.this.isForeground.set(true);
            AppLifecycleMonitor.this.backgroundInvokeFlag.set(false);
            AppLifecycleMonitor.this.backgroundTimeMillis = null;
            Log.d(TAG, "onStarted: " + AppLifecycleMonitor.this.isForeground());
            HeliosLogger.log("Helios-Log-Page-State", "EnterForeground");
            synchronized (AppLifecycleMonitor.this.lock) {
                EventDispatcher3.dispatch("onAppForeground", null);
            }
            MetricsHub.INSTANCE.onAppForeground();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStopped() {
            AppLifecycleMonitor.this.isForeground.set(false);
            // The delay comes from the environment configuration; isForeground is set first so the
            // runnable sees the background state.
            MainHandlerProvider.getMainHandler().postDelayed(AppLifecycleMonitor.this.backgroundRunnable, HeliosEnvImpl.get().OooOooo().OooOO0o());
            AppLifecycleMonitor.this.backgroundTimeMillis = Long.valueOf(System.currentTimeMillis());
            Log.d(TAG, "onStopped: " + AppLifecycleMonitor.this.isForeground());
            HeliosLogger.log("Helios-Log-Page-State", "EnterBackground");
            synchronized (AppLifecycleMonitor.this.lock) {
                EventDispatcher3.dispatch("onAppBackground", null);
            }
        }
    };
    /**
     * Uses the detailed log level, unlike the activity callbacks; each callback calls super first,
     * then reports under the shared lock.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle bundle) {
            super.onFragmentCreated(fragmentManager, fragment, bundle);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentCreated");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentCreate");
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            super.onFragmentDestroyed(fragmentManager, fragment);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentDestroyed");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentDestroy");
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            super.onFragmentPaused(fragmentManager, fragment);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentPaused");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentPause");
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            super.onFragmentResumed(fragmentManager, fragment);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentResumed");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentResume");
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            super.onFragmentStarted(fragmentManager, fragment);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentStarted");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentStart");
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            super.onFragmentStopped(fragmentManager, fragment);
            HeliosLogger.logDetail("Helios-Log-Page-State", fragment + " onFragmentStopped");
            AppLifecycleMonitor.this.reportFragment(fragment, "onFragmentStop");
        }
    };
}
