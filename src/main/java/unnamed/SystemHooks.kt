package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.draberen.notes.NewNotesActivity
import com.mitara.notes.NotesApplication

/**
 * The launch observer: installed once on the application, it dispatches a LaunchEvent each time the
 * app comes to the front, that is when an activity starts while none is started. The first one in a
 * process is COLD; one whose activity was created since the app was hidden is WARM; one that only
 * restarts an activity is HOT.
 */
object SystemHooks {
    private var installed = false

    fun ensureInitialized() {
        if (installed) return
        val application = NotesApplication.getInstance() ?: return
        installed = true
        application.registerActivityLifecycleCallbacks(LaunchObserver)
    }

    private object LaunchObserver : EmptyActivityLifecycleCallbacks() {
        private var started = 0
        private var launched = false
        private var hiddenAt = 0L
        private val createdWhileHidden = HashSet<Activity>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (started == 0) createdWhileHidden.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            if (started++ > 0) return
            val type = when {
                !launched -> LaunchType.COLD
                createdWhileHidden.contains(activity) -> LaunchType.WARM
                else -> LaunchType.HOT
            }
            val duration = if (launched) SystemClock.elapsedRealtime() - hiddenAt else null
            launched = true
            createdWhileHidden.clear()
            LaunchEventListener.dispatch(ObservedEvent.LaunchEvent(ObservedEvent.LaunchEvent.Info(type), duration, activity is NewNotesActivity))
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) hiddenAt = SystemClock.elapsedRealtime()
        }

        override fun onActivityDestroyed(activity: Activity) {
            createdWhileHidden.remove(activity)
        }
    }
}
