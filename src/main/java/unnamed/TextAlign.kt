/*
 * An inline value class wraps one Int code for text alignment. The companion defines codes 1 to 6
 * and Int.MIN_VALUE for Unspecified, and toString maps each code to its name.
 */
package unnamed

@JvmInline
internal value class TextAlign internal constructor(private val packedValue: Int) {
    override fun toString(): String {
        // Any packed value outside the seven companion constants, for example TextAlign(7), falls
        // through to "Invalid".
        return when (this) {
            Left -> "Left"
            Right -> "Right"
            Center -> "Center"
            Justify -> "Justify"
            Start -> "Start"
            End -> "End"
            Unspecified -> "Unspecified"
            else -> "Invalid"
        }
    }

    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
        val Unspecified = TextAlign(Int.MIN_VALUE)
    }
}
