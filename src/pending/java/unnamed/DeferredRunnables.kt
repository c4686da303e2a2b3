/*
 * Holds callbacks in two copy-on-write lists, so adding and flushing may happen on different
 * threads. postAfterMeasure runs its callback at once while launch tracking is on, and otherwise
 * queues it up to 40. postAfterLayout does the same under test mode, with a cap of 100.
 * runDeferredActions flushes only while in the foreground, and runPendingActions flushes whenever
 * called.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object DeferredRunnables {
    private const val MAX_DEFERRED_ACTIONS = 40
    private const val MAX_PENDING_ACTIONS = 100
    private val pendingActions = CopyOnWriteArrayList<() -> Unit>()
    private val deferredActions = CopyOnWriteArrayList<() -> Unit>()

    fun postAfterMeasure(runnable: () -> Unit) {
        when {
            TimonAppConfig.state.isTrackingLaunch() -> runnable.invoke()
            // Once 40 callbacks are queued, later ones are dropped without running.
            deferredActions.size < MAX_DEFERRED_ACTIONS -> deferredActions.add(runnable)
        }
    }

    fun postAfterLayout(runnable: () -> Unit) {
        // Runs now when allowed, otherwise queues with a bounded size.
        when {
            TimonAppConfig.state.isTestModeEnabled() -> runnable.invoke()
            pendingActions.size < MAX_PENDING_ACTIONS -> pendingActions.add(runnable)
        }
    }

    fun runDeferredActions() {
        if (TimonAppConfig.state.isForeground() && deferredActions.size > 0) {
            deferredActions.forEach { it() }
            deferredActions.clear()
        }
    }

    fun runPendingActions() {
        if (pendingActions.size > 0) {
            pendingActions.forEach { it() }
            pendingActions.clear()
        }
    }
}
