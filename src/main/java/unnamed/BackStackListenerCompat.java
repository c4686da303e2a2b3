/*
 * Main-thread static hooks that take a back-stack listener together with either a fragment and a
 * boolean flag or a back event. Each body is empty, so every call returns without reading or
 * changing its arguments.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class BackStackListenerCompat {
    /**
     * The thread annotation is only a hint for lint tools and is not checked at runtime.
     */
    @MainThread
    public static void registerListener(FragmentManager.OnBackStackChangedListener listener) {}
    @MainThread
    public static void notifyFragmentPushed(FragmentManager.OnBackStackChangedListener listener, @NonNull Fragment prev, boolean pop) {}
    @MainThread
    public static void notifyBackProgress(FragmentManager.OnBackStackChangedListener listener, @NonNull BackEventCompat backEvent) {}
    @MainThread
    public static void notifyFragmentPopped(FragmentManager.OnBackStackChangedListener listener, @NonNull Fragment prev, boolean pop) {}
}
