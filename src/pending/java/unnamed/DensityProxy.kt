/*
 * Wraps a DensityScope, forwarding its members, and adds a mutex gate: awaitIdle locks the mutex
 * and clears both flags; checkReady then suspends until requestStop or requestReset sets a flag
 * and unlocks, and returns true only when requestReset was called.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DensityProxy(
    private val densityScope: DensityScope,
) : SuspendingReadyCheck, DensityScope by densityScope {
    private var stopRequested = false
    private var resetRequested = false
    private val lock = Mutex(false)

    fun requestStop() {
        resetRequested = true
        lock.unlock()
    }

    suspend fun awaitIdle() {
        lock.lock()
        stopRequested = false
        resetRequested = false
    }

    fun requestReset() {
        stopRequested = true
        lock.unlock()
    }

    override suspend fun checkReady(): Boolean {
        if (!stopRequested) {
            if (!resetRequested) {
                // Suspends until requestStop or requestReset releases the lock
                lock.withLock { }
            }
        }
        return stopRequested
    }
}
