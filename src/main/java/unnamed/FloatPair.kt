package unnamed

/**
 * A zero-allocation representation of a Pair<Float, Float>
 */
@JvmInline
value class FloatPair(val packedValue: Long) {
    /**
     * The first float's bits fill the high 32, the second's the low 32. The mask stops sign
     * extension.
     */
    constructor(first: Float, second: Float) : this(
        (first.toRawBits().toLong() shl 32) or
            (second.toRawBits().toLong() and 0xFFFFFFFF)
    )
}
