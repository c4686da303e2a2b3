package unnamed

/**
 * Something that can be measured under given constraints, yielding a [Placeable].
 */
interface Measurable : IntrinsicMeasurable {

    /**
     * Measures this element within the given [constraints].
     */
    fun measure(constraints: Long): Placeable
}
