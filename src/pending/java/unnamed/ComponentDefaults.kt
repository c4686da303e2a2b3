/*
 * Holds shared component defaults: a 4.dp thickness and a private RangeSpec.
 */
package unnamed

object ComponentDefaults {
    /** Default thickness. */
    val DefaultThickness = 4.dp
    private val ValueRange = RangeSpec(
        1.0f,
        50.0f,
        0.001f
    )
}
