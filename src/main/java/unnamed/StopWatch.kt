/*
 * Timing starts when the object is built. Each stop() call records the wall-clock nanoseconds and
 * the ThreadCpuClock difference since construction. addCost keeps a separate running sum of costs
 * the caller supplies.
 */
package unnamed

class StopWatch {
    private val startNanos: Long = System.nanoTime()
    private val startMillis: Long = ThreadCpuClock.getCurrentThreadTimeMicros()
    var elapsedNanos: Long = 0
        private set
    var totalCost: Long = 0
        private set
    var elapsedMillis: Long = 0
        private set
    private var enabled = true

    fun stop() {
        elapsedNanos = System.nanoTime() - startNanos
        elapsedMillis = ThreadCpuClock.getCurrentThreadTimeMicros() - startMillis
    }

    fun addCost(cost: Long) {
        totalCost += cost
    }


}
