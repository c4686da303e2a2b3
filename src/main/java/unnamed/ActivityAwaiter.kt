package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for the activity that a given intent starts: tagOf marks the intent, await returns the activity. */
object ActivityAwaiter {
    private const val EXTRA_TAG = "activity_awaiter_tag"

    fun tagOf(intent: Intent): String {
        val tag = UUID.randomUUID().toString()
        intent.putExtra(EXTRA_TAG, tag)
        return tag
    }

    /** Suspends until an activity whose intent carries the tag has been created and starts. */
    suspend fun await(application: Application, tag: String): Activity = suspendCancellableCoroutine { continuation ->
        val callbacks = object : EmptyActivityLifecycleCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                if (activity.intent?.getStringExtra(EXTRA_TAG) != tag) return
                application.unregisterActivityLifecycleCallbacks(this)
                if (continuation.isActive) continuation.resume(activity)
            }
        }
        application.registerActivityLifecycleCallbacks(callbacks)
        continuation.invokeOnCancellation { application.unregisterActivityLifecycleCallbacks(callbacks) }
    }
}
