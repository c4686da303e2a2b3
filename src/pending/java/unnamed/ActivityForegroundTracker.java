package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Derives foreground state from a count of resumed activities. It turns foreground on when the
 * count goes from 0 to 1, and off when the count drops back to 0.
 */
public class ActivityForegroundTracker implements Application.ActivityLifecycleCallbacks, ActivityResumeTracker {
    private int resumedCount;
    private boolean foreground;
    private boolean active;
    private ActivityResumeTracker.ResumeListener resumeListener;

    private void markBackground() {
        this.foreground = false;
    }

    private void markForeground() {
        this.foreground = true;
    }

    /**
     * Returns whether any activity has been resumed since this tracker was registered.
     */
    @Override
    public boolean isActive() {
        return this.active;
    }

    /**
     * Returns whether the app is in the foreground, i.e. at least one activity
     * is currently resumed.
     */
    @Override
    public boolean isForeground() {
        return this.foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Callback is not used
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause with no matching resume, such as when registered mid-session, would make the
        // count negative. So it marks background first, then clamps the count to 0.
        this.resumedCount--;
        if (this.resumedCount <= 0) {
            this.markBackground();
        }
        if (this.resumedCount < 0) {
            this.resumedCount = 0;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A negative count is repaired before the zero check, so the next resume still flips to
        // foreground.
        if (this.resumedCount < 0) {
            this.resumedCount = 0;
        }
        if (this.resumedCount == 0) {
            this.markForeground();
        }
        this.resumedCount++;
        // Once set, active stays true; nothing here resets it.
        this.active = true;

        if (resumeListener != null) {
            // The listener fires on every resume, not only the first.
            resumeListener.onResume();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Callback is not used
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Callback is not used
    }

    /**
     * Activity lifecycle event callback.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Callback is not used
    }

    /**
     * Activity lifecycle event callback.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Callback is not used
    }

    @Override
    public void setOnResumeListener(ResumeListener listener) {
        resumeListener = listener;
    }
}
