package unnamed;

import android.app.Activity;

/**
 * Per-activity callbacks plus app-level transitions: onFront receives the resumed activity and
 * onBackground the stopped one.
 */
public interface ForegroundLifecycleListener {
    /**
     * Called when an activity is created
     */
    void onActivityCreated(Activity activity);

    /**
     * Called when an activity is started
     */
    void onActivityStarted(Activity activity);

    /**
     * Called when an activity is resumed
     */
    void onActivityResume(Activity activity);

    /**
     * Called when an activity is paused
     */
    void onActivityPause(Activity activity);

    /**
     * Called when the app comes to the foreground
     */
    void onFront(Activity resumeActivity);

    /**
     * Called when the app goes to the background
     */
    void onBackground(Activity stopActivity);

}
