/*
 * Tracks every activity lifecycle event in the app through a lazily created singleton that
 * registers itself as the Application's lifecycle callbacks. Each callback stores the last
 * activity name and wall-clock time for its stage and appends a record to a bounded buffer. A
 * resume/pause counter decides foreground state, and static fields classify how the app came back
 * to the foreground. Parallel lists track which activities are alive and which have been
 * destroyed. The buffer is exposed as an array of formatted strings through a supplier given to
 * ActivityTraceRegistry, and toJson snapshots the per-stage and alive/finished data.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLifecycleTracker {

    private final Application application;

    private boolean inForeground;
    /**
     * Uptime in milliseconds at which the resume count last dropped to zero; it stays -1 until the
     * first such pause.
     */
    private long backgroundSince = -1L;

    /**
     * Cap on the records buffer; obtainRecord reuses the oldest entry once this many exist.
     */
    private int maxRecords = 50;

    private String createdActivity;
    private String startedActivity;
    private String resumedActivity;
    private String pausedActivity;
    private String stoppedActivity;

    private long createdTime;
    private long startedTime;
    private long resumedTime;
    private long pausedTime;
    private long stoppedTime;

    /**
     * Resumes minus pauses; the app counts as foreground while this is above zero.
     */
    private int resumeCount;

    private static volatile ActivityLifecycleTracker instance;

    /**
     * createdNames/createdTimes and destroyedNames/destroyedTimes are kept as parallel lists, so
     * the name and time of one event share an index.
     */
    private final List<String> createdNames = new ArrayList<>();
    private final List<Long> createdTimes = new ArrayList<>();
    private final List<String> destroyedNames = new ArrayList<>();
    private final List<Long> destroyedTimes = new ArrayList<>();

    private final LinkedList<ActivityRecord> records = new LinkedList<>();

    /**
     * Launch classification shared by all instances; the values set here are 1, 3 and 4, and
     * getLaunchType reports 1 as 2 once markLaunchFlag has run.
     */
    private static int launchType = 1;
    private static boolean firstLaunch = true;
    /**
     * Whether the most recent onCreate received a saved-state bundle.
     */
    private static boolean savedStateRestored = false;
    /**
     * Set by each onCreate and cleared when the app goes to the background, so the next resume can
     * tell whether an activity was created in between.
     */
    private static boolean activityCreated = false;
    private static long launchTime = -1L;
    private static boolean launchFlag = false;

    private ActivityLifecycleTracker(@NonNull Application app) {
        this.application = app;

        // If registration fails, the tracker still answers queries but no events ever arrive.
        try {
            registerLifecycleCallbacks();
        } catch (Throwable t) {
            // ignore
        }

        // The supplier resolves the singleton on every call, so the registry always reads the
        // current buffer.
        ActivityTraceRegistry.setTraceSupplier(new Callable<JSONArray>() {
            @Override
            public JSONArray call() throws Exception {
                return getInstance().getRecordsJson();
            }
        });
    }

    public void setListener(@NonNull ActivityEventListener listener) {
    }

    private void registerLifecycleCallbacks() {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    createdActivity = activity.getClass().getName();
                    createdTime = System.currentTimeMillis();
                    savedStateRestored = null != savedInstanceState;
                    activityCreated = true;
                    // The activity is added to the alive list here and removed from it in
                    // onActivityDestroyed.
                    createdNames.add(createdActivity);
                    createdTimes.add(createdTime);
                    recordEvent(createdActivity, createdTime, "onCreate");
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    startedActivity = activity.getClass().getName();
                    startedTime = System.currentTimeMillis();
                    recordEvent(startedActivity, startedTime, "onStart");
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    resumedActivity = activity.getClass().getName();
                    resumedTime = System.currentTimeMillis();
                    // Incremented before the foreground check; the check relies on inForeground,
                    // not on this counter.
                    resumeCount++;

                    // Classifies how the app came back to the foreground
                    if (!inForeground) {
                        // The very first return to the foreground is always classed as 1, with its
                        // resume time as the launch time.
                        if (firstLaunch) {
                            firstLaunch = false;
                            launchType = 1;
                            launchTime = resumedTime;
                        }
                        // Classification applies only when the same activity is resumed again;
                        // in every case the tracker then moves to the foreground below.
                        if (resumedActivity.equals(pausedActivity)) {
                            // Example: after going to the background, the same activity is
                            // recreated without a bundle, giving 4; it is resumed with no onCreate
                            // since the background, giving 3; if it is recreated from a bundle,
                            // the previous type stays.
                            if (activityCreated && !savedStateRestored) {
                                launchType = 4;
                                launchTime = resumedTime;
                            } else if (!activityCreated) {
                                launchType = 3;
                                launchTime = resumedTime;
                            }
                        }
                    }

                    inForeground = true;
                    recordEvent(resumedActivity, resumedTime, "onResume");
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    pausedActivity = activity.getClass().getName();
                    pausedTime = System.currentTimeMillis();

                    // A pause without a matching resume would push the count below zero; it is
                    // clamped to 0 so that the next resume brings it back to 1 and foreground
                    // again.
                    resumeCount--;
                    if (resumeCount == 0) {
                        inForeground = false;
                        activityCreated = false;
                        backgroundSince = SystemClock.uptimeMillis();
                    } else if (resumeCount < 0) {
                        resumeCount = 0;
                        inForeground = false;
                        activityCreated = false;
                        backgroundSince = SystemClock.uptimeMillis();
                    }
                    recordEvent(pausedActivity, pausedTime, "onPause");
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    stoppedActivity = activity.getClass().getName();
                    stoppedTime = System.currentTimeMillis();
                    recordEvent(stoppedActivity, stoppedTime, "onStop");
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    String name = activity.getClass().getName();
                    // indexOf matches only the first entry with this class name, so with two live
                    // instances of one class the older entry is removed. Both parallel lists drop
                    // the same index to stay aligned.
                    int idx = createdNames.indexOf(name);
                    if (idx > -1 && idx < createdNames.size()) {
                        createdNames.remove(idx);
                        createdTimes.remove(idx);
                    }
                    destroyedNames.add(name);
                    long drop = System.currentTimeMillis();
                    destroyedTimes.add(drop);
                    recordEvent(name, drop, "onDestroy");
                }
            });
        }
    }

    @NonNull
    public static ActivityLifecycleTracker getInstance() {
        // Double-checked locking; instance is volatile so other threads see the fully constructed
        // object.
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker(CrashRuntime.getApplication());
                }
            }
        }
        return instance;
    }

    @NonNull
    public String getResumedActivity() {
        // Returns the string "null" until an activity has been resumed.
        return String.valueOf(resumedActivity);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Any failure is swallowed so that tracking never disturbs the lifecycle callback.
     */
    private void recordEvent(String activityName, long time, String eventName) {
        try {
            ActivityRecord record = obtainRecord(activityName, eventName, time);
            // The fields are set again because a reused record still holds the values of an older
            // event.
            record.eventName = eventName;
            record.activityName = activityName;
            record.time = time;
        } catch (Throwable ignored) {
        }
    }

    // Once the buffer is full, the oldest record is moved to the tail and reused
    private ActivityRecord obtainRecord(String activityName, String eventName, long time) {
        // Example: with 50 records and maxRecords at 50, the head is polled and appended to the
        // tail, the size stays 50, and recordEvent overwrites its fields.
        ActivityRecord record = null;
        if (records.size() >= maxRecords) {
            record = records.poll();
            if (record != null) {
                records.add(record);
            }
        }
        if (record == null) {
            record = new ActivityRecord(activityName, eventName, time);
            records.add(record);
        }
        return record;
    }

    public static int getLaunchType() {
        // Example: launchType 1 with launchFlag set returns 2; launchType 4 returns 4 whatever the
        // flag is.
        return launchType == 1 ? (launchFlag ? 2 : 1) : launchType;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public long getBackgroundDuration() {
        // Measured from the last drop to the background, so while the app is in the foreground
        // this still grows rather than returning zero.
        return SystemClock.uptimeMillis() - backgroundSince;
    }

    public JSONArray getRecordsJson() {
        JSONArray jsonArray = new JSONArray();
        // The records are iterated from a copy, not from the live list that the callbacks modify.
        List<ActivityRecord> all = new ArrayList<>(records);
        for (ActivityRecord rec : all) {
            jsonArray.put(rec.toString());
        }
        return jsonArray;
    }

    public static void markLaunchFlag() {
        launchFlag = true;
    }

    /**
     * Records are mutable so that obtainRecord can recycle them.
     */
    private static class ActivityRecord {
        String eventName;
        long time;
        String activityName;

        ActivityRecord(String activityName, String eventName, long time) {
            this.eventName = eventName;
            this.time = time;
            this.activityName = activityName;
        }

        @Override
        public String toString() {
            return DateFormatHolder.getFormat().format(new Date(time)) + " : " + activityName + " " + eventName;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putIfNotNull(json, "last_create_activity", buildActivityJson(createdActivity, createdTime));
        JsonUtils.putIfNotNull(json, "last_start_activity", buildActivityJson(startedActivity, startedTime));
        JsonUtils.putIfNotNull(json, "last_resume_activity", buildActivityJson(resumedActivity, resumedTime));
        JsonUtils.putIfNotNull(json, "last_pause_activity", buildActivityJson(pausedActivity, pausedTime));
        JsonUtils.putIfNotNull(json, "last_stop_activity", buildActivityJson(stoppedActivity, stoppedTime));
        JsonUtils.putIfNotNull(json, "alive_activities", aliveActivitiesJson());
        JsonUtils.putIfNotNull(json, "finish_activities", finishedActivitiesJson());
        return json;
    }

    private JSONObject buildActivityJson(String name, long time) {
        JSONObject json = new JSONObject();
        JsonUtils.putIfNotNull(json, "name", name);
        JsonUtils.putIfNotNull(json, "time", time);
        return json;
    }

    private JSONArray aliveActivitiesJson() {
        return buildActivityArray(createdNames, createdTimes);
    }

    private JSONArray finishedActivitiesJson() {
        return buildActivityArray(destroyedNames, destroyedTimes);
    }

    private JSONArray buildActivityArray(List<String> names, List<Long> times) {
        JSONArray array = new JSONArray();
        if (createdNames == null || names.isEmpty()) {
            return array;
        }
        for (int i = 0; i < names.size(); i++) {
            try {
                // A failure, such as the times list being shorter than the names list, stops the
                // loop, so the array holds only the entries built before it.
                array.put(buildActivityJson(names.get(i), times.get(i)));
            } catch (Throwable ignored) {
                break;
            }
        }
        return array;
    }
}
