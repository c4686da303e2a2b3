/*
 * Applies the note colour theme to activities. getThemeResId maps the background colour setting to
 * a style, which is applied before each activity is created and again every time one starts, so
 * the theme follows the current setting.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mitara.notes.base.R

object NoteThemeCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Any value other than the three listed falls back to Normal: "darkest" gives Darkest, "blue"
     * gives Normal.
     */
    fun getThemeResId(): Int = when (NoteUtils.getBackgroundColor()) {
        "light" -> R.style.NoteColorTheme_Light
        "dark" -> R.style.NoteColorTheme_Dark
        "darkest" -> R.style.NoteColorTheme_Darkest
        else -> R.style.NoteColorTheme_Normal
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // With force true, the style overrides attributes already set on the theme.
        activity.theme.applyStyle(getThemeResId(), true)
    }

    override fun onActivityStarted(activity: Activity) {
        activity.theme.applyStyle(getThemeResId(), true)
    }

    /**
     * This and the callbacks below do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
