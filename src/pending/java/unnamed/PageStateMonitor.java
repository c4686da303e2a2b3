/*
 * A singleton that tracks activity, fragment and whole-app lifecycle events. The activity
 * callbacks that init registers record each event in activityStates, keep the current and last
 * activity name and hash, and send the event's stage name with the activity class name to
 * AnchorCheckerRegistry. Fragment callbacks, attached to every FragmentActivity when it is
 * created, send the stage with the fragment itself. The process lifecycle observer sets the
 * foreground flag and, after a set delay in the background, sets backgroundInvokeFlag on
 * MonitorThread. Each dispatch in this class holds lock, so these dispatches run one at a time.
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
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.helios.sdk.HeliosEnvImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public class PageStateMonitor
{
    private static final String TAG = "yz4";
    private final ActivityStateList activityStates = new ActivityStateList();
    private final Object lock  = new Object();
    /**
     * Starts true, so isForeground reports foreground until the first process ON_STOP arrives.
     */
    private final AtomicBoolean foreground = new AtomicBoolean(true);
    /**
     * The current fields are reset to "null" and 0 when the current activity stops; the last
     * fields are never reset, so the getters below can fall back on them.
     */
    private String currentActivityName = "null";
    private String lastActivityName = "null";
    private int currentActivityHash = 0;
    private int lastActivityHash = 0;
    /**
     * Becomes true only when the delayed check finds the app still in the background; onStarted
     * clears it.
     */
    private final AtomicBoolean backgroundInvokeFlag = new AtomicBoolean(false);
    /**
     * Posted to MonitorThread on each process stop and removed on start, so a quick return cancels
     * the pending check.
     */
    private final Runnable backgroundCheckRunnable =  () -> updateBackgroundInvokeFlag();
    private Application application;
    /**
     * Null while in the foreground; otherwise the wall-clock time in milliseconds when the app
     * went to the background.
     */
    private Long backgroundTimeMillis = null;

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@androidx.annotation.NonNull Activity activity, @Nullable Bundle bundle) {
                    Log.d(TAG, "onActivityCreated: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onCreated");
                    activityStates.add(activity, androidx.lifecycle.Lifecycle.Event.ON_CREATE );
                    updateCurrentActivity(activity);
                    recordActivityEvent(activity, "onActivityCreate");

                    // Registered recursively, so nested child fragments are reported too; the same
                    // callback object is unregistered in onActivityDestroyed.
                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,true);
                    }

                }

                @Override
                public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
                    Log.d(TAG, "onActivityDestroyed: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onDestroyed");
                    // A destroyed activity is removed from the state list instead of getting a
                    // destroy event added.
                    activityStates.remove(activity);
                    recordActivityEvent(activity, "onActivityDestroy");

                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
                    }
                }

                @Override
                public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {
                    Log.d(TAG, "onActivityPaused: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onPaused");
                    activityStates.add(activity, androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                    recordActivityEvent(activity, "onActivityPause");
                }

                @Override
                public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
                    Log.d(TAG, "onActivityResumed: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onResumed");
                    activityStates.add(activity, androidx.lifecycle.Lifecycle.Event.ON_RESUME );
                    // Current activity is refreshed on create, start and resume, but not on pause.
                    updateCurrentActivity(activity);
                    recordActivityEvent(activity, "onActivityResume");
                }

                @Override
                public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) {
                    // Only logged: no state change and no dispatch to the registry.
                    AppLogger4.info("Helios-Log-Page-State", activity + " onSaveInstanceState");
                }

                @Override
                public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
                    Log.d(TAG, "onActivityStarted: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onStarted");
                    activityStates.add(activity, androidx.lifecycle.Lifecycle.Event.ON_START );
                    updateCurrentActivity(activity);
                    recordActivityEvent(activity, "onActivityStart");
                }

                @Override
                public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {
                    Log.d(TAG, "onActivityStopped: " +activity);
                    AppLogger4.info("Helios-Log-Page-State", activity + " onStopped");
                    activityStates.add(activity, androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    // Only clears when the stopped activity is the current one. Example: A opens
                    // B, so B is created, started and resumed and becomes current; A then stops
                    // with a different hash, so current stays B.
                    if (currentActivityHash == activity.hashCode()) {
                        currentActivityName = "null";
                        currentActivityHash = 0;
                    }
                    recordActivityEvent(activity, "onActivityStop");
                }
            };

    private final AppLifecycleObserver lifecycleObserver =  new AppLifecycleObserver() {
        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        public void onStarted() {
            // Removed first so a stop followed by a start within the delay never sets the flag.
            // Example: with a 2000 ms delay and a return after 1000 ms, the check never runs.
            MonitorThread.getHandler().removeCallbacks(backgroundCheckRunnable);
            foreground.set(true);
            backgroundInvokeFlag.set(false);
            backgroundTimeMillis = null;
            Log.d(TAG, "onStarted: "  + isForeground() );
            String message = "EnterForeground";
            AppLogger4.info("Helios-Log-Page-State", message);
            synchronized(lock){
                AnchorCheckerRegistry.dispatchStage("onAppForeground", null);
            }
            AppStateNotifier.INSTANCE.onEnterForeground();

        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        public void onStopped() {
            foreground.set(false);
            // The delay is read from the Helios settings on each stop; the runnable itself
            // re-checks isForeground before setting the flag.
            MonitorThread.getHandler().postDelayed(backgroundCheckRunnable, HeliosEnvImpl.get().getSettings().getBackgroundDelayMillis());
            backgroundTimeMillis = System.currentTimeMillis();

            Log.d(TAG, "onStopped: "  + isForeground() );
            String message = "EnterBackground";
            AppLogger4.info("Helios-Log-Page-State", message);
            synchronized(lock){
                AnchorCheckerRegistry.dispatchStage("onAppBackground",null);
            }
        }
    };


    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            String message = f + " onFragmentCreated";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentCreate");
        }

        @Override
        public void onFragmentDestroyed(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            String message = f + " onFragmentDestroyed";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentDestroy");
        }

        @Override
        public void onFragmentPaused(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            String message = f + " onFragmentPaused";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentPause");
        }

        @Override
        public void onFragmentResumed(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            String message = f + " onFragmentResumed";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentResume");
        }

        @Override
        public void onFragmentStarted(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
            super.onFragmentStarted(fm, f);
            String message = f + " onFragmentStarted";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentStart");
        }

        @Override
        public void onFragmentStopped(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
            super.onFragmentStopped(fm, f);
            String message = f + " onFragmentStopped";
            AppLogger4.debug("Helios-Log-Page-State", message);
            recordFragmentEvent(f, "onFragmentStop");
        }
    };

    private void recordFragmentEvent(Fragment f, String name){
        // Measured time includes any wait for lock as well as the dispatch, and is recorded under
        // "checkFragmentResource".
        long startTime = System.currentTimeMillis();
        synchronized(lock){
            AnchorCheckerRegistry.dispatchStage(name, f);
        }
        TimeCostMonitor.recordCost( "checkFragmentResource", startTime);

    }

    private static final PageStateMonitor INSTANCE = new PageStateMonitor();
    private PageStateMonitor() {

    }
    public static PageStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the fragment version, this passes the activity's class name rather than the instance,
     * and records the time under "checkResource".
     */
    private void recordActivityEvent(Activity activity, String name){
        long startTime = System.currentTimeMillis();
        synchronized(lock){
            AnchorCheckerRegistry.dispatchStage(name,activity.getClass().getName());
        }
        TimeCostMonitor.recordCost( "checkResource", startTime);
    }


    private void updateBackgroundInvokeFlag() {
        // Runs on MonitorThread after the delay and sets the flag to true only if the app is still
        // in the background at that moment.
        backgroundInvokeFlag.set(! isForeground());
        String message = "mBackgroundInvokeFlag=" + backgroundInvokeFlag;
        AppLogger4.info("Helios-Log-Page-State", message);
    }

    /**
     * Current and last always receive the same name and hash; only onActivityStopped resets the
     * current pair.
     */
    private void updateCurrentActivity(Activity activity) {
        String name = activity.getClass().getName();
        currentActivityName = name;
        currentActivityHash = activity.hashCode();
        lastActivityName = name;
        lastActivityHash = activity.hashCode();
    }

    public String dumpActivityStates(){
        return activityStates.toString();
    }

    @MainThread
    public void init(Application application){
        try {
            this.application = application;
            ActivityLifecycleDispatcher.register(application,activityLifecycleCallbacks);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        }catch (Exception e){
            Reporter.report(new ExceptionEvent(null, e, "label_lifecycle_monitor_initialize",null,false));
        }
    }

    public int getCurrentActivityHash() {
        // Falls back to the last activity's hash after the current one stops, so the hash of the
        // most recent activity is still returned.
        return  currentActivityHash == 0 ? lastActivityHash : currentActivityHash;
    }

    public Long getBackgroundTimeMillis() {
        return backgroundTimeMillis;
    }

    public String getCurrentPageName() {
        // Same fallback by name: the "null" marker string means no current activity, so the last
        // name is returned.
        return  TextUtils.equals("null", currentActivityName) ? lastActivityName : currentActivityName;
    }

    public String getCurrentActivityName() {
        // Raw value, which may be the string "null" while no activity is current.
        return currentActivityName;
    }

    public boolean isForeground() {
        return foreground.get();
    }

    public boolean isBackgroundInvoke() {
        // Requires both conditions, so the short gap in onStarted, after foreground is set but
        // before the flag is cleared, still returns false.
        return backgroundInvokeFlag.get() && !isForeground();
    }
}
