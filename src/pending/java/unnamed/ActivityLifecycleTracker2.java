/*
 * Tracks app foreground and background changes and per-activity page views for an AppLogInstance.
 * startedCount moving up from zero fires the first-frontend or back-to-frontend handler. A stop
 * that brings it to zero fires the background handler, which can flush and pause the session
 * depending on config. Each resume adds a start record with duration -1. The following pause adds
 * a clone carrying the measured duration and remembers its page key as the refer for the next
 * record.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;

public class ActivityLifecycleTracker2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Page key of the last paused record, used as the next record's referPageKey.
     * onActivityStopped decrements startedCount only while this is non-null.
     */
    private String lastActivityName ;
    private long lastPauseTime ;

    private int startedCount = 0;

    private void onAppFirstToFrontend() {
        tracker.getLogger().debug("App first to frontend...");
    }

    private void onAppBackToFrontend() {
        tracker.getLogger().debug("App back to frontend...");
        if (tracker.getConfig() != null && tracker.getConfig().isSessionPauseEnabled()){
            tracker.resumeSession();
        }
    }

    private void onAppEnterBackground() {
        tracker.getLogger().debug("App enter to background...");
        if (tracker.getConfig() != null && tracker.getConfig().isFlushOnBackgroundEnabled()){
            tracker.flush();
        }
        if (tracker.getConfig() != null && tracker.getConfig().isSessionPauseEnabled()){
            tracker.pauseSession();
        }
    }


    /**
     * Holds hashes of activities created but not yet resumed. A resume that finds no hash marks
     * the record isBack = 1, which covers second and later resumes.
     */
    private final HashSet<Integer> resumedActivityHashes = new HashSet<>(8);

    private final AppLogInstance tracker;
    /**
     * Stays true until the first onActivityStarted, so later zero-to-one starts count as returning
     * to the front.
     */
    private boolean firstLaunch = true;

    public ActivityLifecycleTracker2(AppLogInstance tracker) {
        this.tracker = tracker;
    }


    public ActivityRecord getCurrentRecord() {
        return currentRecord;
    }

    /**
     * The page key is refer plus ":" plus pageId when pageId is non-empty; for example, "a.Main"
     * and "7" give "a.Main:7". A null referPageKey becomes "", and the record is handed to the
     * tracker immediately.
     */
    public ActivityRecord createRecord(String refer,String pageId,long timestamp,String referPageKey) {
        ActivityRecord result = new ActivityRecord();
        if (!TextUtils.isEmpty(pageId)){
            result.pageKey = refer+":"+pageId;
        }else {
            result.pageKey = refer;
        }

        result.setLocalTimeMs(timestamp);
        result.duration = -1;
        result.referPageKey = referPageKey == null ? "" : referPageKey;
        tracker.addEvent(result);
        return result;
    }

    /**
     * Duration is end time minus start time; for example, 1000 to 4500 gives 3500. Zero or
     * negative durations become 1000.
     */
    public ActivityRecord cloneRecordWithDuration(ActivityRecord src,long pageEndTime) {
        ActivityRecord result = (ActivityRecord) src.clone();
        result.setLocalTimeMs(pageEndTime);
        long dur = pageEndTime - src.localTimeMs;
        result.duration = dur > 0 ? dur : 1000;  // 时长不为正时使用1000毫秒
        tracker.addEvent(result);
        return result;
    }
    private ActivityRecord currentRecord ;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        resumedActivityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0){
            if (firstLaunch){
                onAppFirstToFrontend();
            }else {
                onAppBackToFrontend();
            }

        }
        startedCount++;
        firstLaunch = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long pageStartTime = System.currentTimeMillis();

        tracker.getLogger().debug("onActivityResumed: {}", activity.getClass().getName());
        // Passing an empty pageId makes the page key just the class name.
        currentRecord = createRecord(activity.getClass().getName(),"",pageStartTime,lastActivityName);
        currentRecord.isBack = !resumedActivityHashes.remove(activity.hashCode()) ? 1 : 0;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        long pageEndTime = System.currentTimeMillis();
        String activityName = activity != null ? activity.getClass().getName() : "";
        tracker.getLogger().debug("onActivityPaused:{}",activityName);
        if (currentRecord != null){
            lastActivityName  = currentRecord.pageKey;
            lastPauseTime = pageEndTime;
            cloneRecordWithDuration(currentRecord, pageEndTime);
        }
        // Cleared so that a second pause without a resume adds no further record.
        currentRecord = null;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (lastActivityName != null){
            startedCount--;
            // Reaching zero clears the refer state before the background handling runs.
            if (startedCount <= 0){
                lastActivityName = null ;
                lastPauseTime = 0;
                onAppEnterBackground();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // 空实现
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        resumedActivityHashes.remove(activity.hashCode());
    }

}
