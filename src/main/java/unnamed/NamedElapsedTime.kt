/*
 * Pairs a name with an elapsed uptime in milliseconds, both private.
 */
package unnamed

open class NamedElapsedTime(
    private val name: String,
    private val elapsedUptimeMillis: Long
)
