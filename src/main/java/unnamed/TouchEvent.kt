/*
 * A NamedElapsedTime that also holds raw X/Y coordinates and a sent time.
 */
package unnamed

class TouchEvent constructor(
    name: String,
    elapsedUptimeMillis: Long,
    private val eventSentElapsedMillis: Long,
    private val rawX: Float,
    private val rawY: Float
) : NamedElapsedTime(name, elapsedUptimeMillis) {

}
