package unnamed;

import android.app.Activity;

/**
 * Base of the monitors that follow the app's activities; every callback does nothing until a
 * monitor overrides it.
 */
public abstract class BaseMonitor implements ForegroundLifecycleListener {
    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onFront(Activity resumeActivity) {
    }

    @Override
    public void onBackground(Activity stopActivity) {
    }
}
