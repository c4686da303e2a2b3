/*
 * Callback contract for app lifecycle events: moving to foreground or background, a fragment
 * change within an activity, and single activity create, start, resume and pause steps.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface AppFrontBackListener {
    /**
     * 通知应用进入前台
     */
    void onFront(Activity behind);

    /**
     * 通知应用进入后台
     */
    void onBackground(Activity front);

    void onChange(Activity activity, Fragment fragment);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
