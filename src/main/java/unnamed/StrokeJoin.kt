package unnamed

/** How to connect segments of a stroke. */
@kotlin.jvm.JvmInline
@androidx.compose.runtime.Immutable
value class StrokeJoin internal constructor(@Suppress("unused") val value: Int) {

    /**
     * Any other value, which only the internal constructor can create, prints as Unknown.
     */
    override fun toString(): String {
        return when (this) {
            Miter -> "Miter"
            Round -> "Round"
            Bevel -> "Bevel"
            else -> "Unknown"
        }
    }

    companion object {
        /** [StrokeJoin] for sharp corners. */
        val Miter = StrokeJoin(0)

        /** [StrokeJoin] for rounded corners. */
        val Round = StrokeJoin(1)

        /** [StrokeJoin] for beveled (partially sharp) corners. */
        val Bevel = StrokeJoin(2)
    }
}
