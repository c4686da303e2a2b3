/*
 * Exposes the JVM's monotonic nanosecond timer for measuring elapsed time.
 */
package unnamed

object NanoClock {
    fun nanoTime(): Long = System.nanoTime()
}
