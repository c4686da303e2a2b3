/*
 * Decides whether a stored value should be refreshed, allowing one update per period of elapsed
 * milliseconds.
 */
package unnamed

import android.os.SystemClock

class IntervalThrottle(private val period: Long) : Throttle {
    private var lastTimestamp = 0L // (elapsedRealtime)

    override fun shouldUpdate(store: KeyValueStore2, storeKey: String): Boolean {
        with(SystemClock.elapsedRealtime()) {
            return when {
                !store.contains(storeKey) -> true.also { lastTimestamp = this }
                // The comparison is strict: with period 1000 and last 5000, time 6000 gives false
                // and 6001 gives true.
                this - lastTimestamp > period -> true.also { lastTimestamp = this }
                else -> false
            }
        }
    }
}
