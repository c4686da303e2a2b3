/*
 * Acts as activity lifecycle callbacks that lay a note background color style over each activity's
 * theme whenever dark mode is off. The style is applied before creation and again on every start,
 * so a changed default color is picked up when an activity comes back to the foreground. The other
 * hooks do nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesUtil

object ThemeLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!NotesUtil.isDarkMode()) {
            // Passing true as the force flag lets the overlay replace attributes the activity
            // theme already defines.
            activity.theme.applyStyle(getNoteColorTheme(), true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (!NotesUtil.isDarkMode()) {
            activity.theme.applyStyle(getNoteColorTheme(), true)
        }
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

    /**
     * Any color name other than light, dark or darkest falls back to the normal style.
     */
    fun getNoteColorTheme(): Int {
        val defaultColor = NotesUtil.getDefaultBackgroundColor()
        return when (defaultColor) {
            "light" -> R.style.NoteColorTheme_Light
            "dark" -> R.style.NoteColorTheme_Dark
            "darkest" -> R.style.NoteColorTheme_Darkest
            else -> R.style.NoteColorTheme_Normal
        }
    }
}
