/*
 * Holds a session name and an elapsed uptime in milliseconds.
 */
package unnamed

open class TimingRecord (name: String, elapsedUptimeMillis: Long) {
	private val sessionName: String = name
	private val elapsedMillis: Long = elapsedUptimeMillis
}
