/*
 * A float range that includes both bounds, and is empty whenever start is not at most its end.
 */
package unnamed

internal class FloatRange(start: Float, endInclusive: Float) : ClosedFloatingPointRange<Float> {
    private val _start = start
    private val _endInclusive = endInclusive

    override val start: Float get() = _start

    override val endInclusive: Float get() = _endInclusive

    override fun lessThanOrEqual(a: Float, b: Float): Boolean = a <= b

    /**
     * A NaN value fails both comparisons, so it is never contained.
     */
    override fun contains(value: Float): Boolean = value >= _start && value <= _endInclusive

    // Two empty ranges are equal whatever their bounds.
    override fun equals(other: Any?): Boolean =
        other is FloatRange && (isEmpty() && other.isEmpty() ||
                _start == other._start && _endInclusive == other._endInclusive)

    /**
     * All empty ranges share -1, so the hash agrees with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * _start.hashCode() + _endInclusive.hashCode())
    /**
     * Negating the comparison makes NaN bounds empty, e.g. start NaN, end 1f: NaN <= 1f is false.
     */
    override fun isEmpty(): Boolean = !(_start <= _endInclusive)

    override fun toString(): String = "$_start..$_endInclusive"
}
