/*
 * Tracks whether the app has any resumed activity by counting resumes against pauses from the
 * activity lifecycle callbacks. The count drives the foreground flag, while the active flag only
 * records that some resume has happened and is never cleared here. An optional listener is told of
 * every resume.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ForegroundMonitor {
    private boolean foreground;
    private boolean active;
    private int depth;
    private ForegroundMonitor.OnResumeListener listener;

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean isForeground() {
        return this.foreground;
    }

    private void setBackgrounded() {
        this.foreground = false;
    }

    private void setForegrounded() {
        this.foreground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Example: two resumes give depth 2; one pause leaves 1 and still foreground; a second
        // gives 0 and backgrounds. An unmatched pause at 0 drops to -1, backgrounds, then is
        // clamped back to 0.
        this.depth--;
        if (this.depth <= 0) {
            this.setBackgrounded();
        }

        if (this.depth < 0) {
            this.depth = 0;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.depth < 0) {
            this.depth = 0;
        }

        if (this.depth == 0) {
            this.setForegrounded();
        }

        ++this.depth;
        this.active = true;
        if (this.listener != null) {
            this.listener.onResume();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void setOnResumeListener(ForegroundMonitor.OnResumeListener listener) {
        this.listener = listener;
    }
}
