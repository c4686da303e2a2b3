/*
 * Contract for a magnifier that is positioned, zoomed, shown and dismissed.
 */
package unnamed

internal interface PlatformMagnifier {
    val center: Long

    fun update(sourceCenter: Long, magnifierCenter: Long, zoom: Float)

    fun show()

    fun dismiss()
}
