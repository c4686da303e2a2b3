/*
 * Binds a coroutine Job to an AndroidX Lifecycle: start adds this object as an observer, complete
 * removes it, and attach registers it with ObserverRegistry. awaitBound delegates to awaitStarted
 * on the same lifecycle. Most callbacks forward to LifecycleDefaults.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

internal class LifecycleJobObserver(
    private val lifecycle: Lifecycle,
    private val job: Job,
) : LifecycleBinder, LifecycleCallbacks {
    override fun attach() {
        ObserverRegistry.register(this)
    }

    override suspend fun awaitBound() {
        awaitStarted(lifecycle)
    }

    fun cancelJob() {
        job.cancel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        LifecycleDefaults.onCreate(this, owner)
    }

    override fun complete() {
        lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        LifecycleDefaults.onResume(this, owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        LifecycleDefaults.onPause(this, owner)
    }

    /**
     * onDestroy cancels the job but does not remove the observer, so removal still depends on
     * complete being called.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        cancelJob()
    }

    override fun onStart(owner: LifecycleOwner) {
        LifecycleDefaults.onStart(this, owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        LifecycleDefaults.onStop(this, owner)
    }

    override fun start() {
        lifecycle.addObserver(this)
    }
}
