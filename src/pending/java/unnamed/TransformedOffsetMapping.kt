/*
 * Returns each delegate result unchanged. It first validates the result when the input offset lies
 * within its own side's length.
 */
package unnamed

private class TransformedOffsetMapping(
    private val delegate: OffsetMapping,
    private val originalLength: Int,
    private val transformedLength: Int,
) : OffsetMapping {
    override fun originalOffset(offset: Int): Int {
        val originalValue = delegate.originalOffset(offset)
        // The check covers offsets 0 to transformedLength inclusive. With a length of 5, offset 6
        // is passed through without a check.
        if (0 <= offset && offset <= transformedLength) {
            validateTransformedToOriginal(originalValue, originalLength, offset)
        }
        return originalValue
    }

    override fun transformedOffset(offset: Int): Int {
        val transformedValue = delegate.transformedOffset(offset)
        if (0 <= offset && offset <= originalLength) {
            validateOriginalToTransformed(transformedValue, transformedLength, offset)
        }
        return transformedValue
    }
}
