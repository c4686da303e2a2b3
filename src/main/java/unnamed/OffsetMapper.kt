package unnamed

/**
 * Maps character offsets between original and transformed text.
 */
interface OffsetMapper {
    /**
     * Maps a character offset in original text to the corresponding offset in transformed text.
     *
     * @param offset the character offset in the original text.
     */
    fun originalToTransformed(offset: Int): Int

    /**
     * Maps a character offset in transformed text to the corresponding offset in original text.
     *
     * @param offset the character offset in the transformed text.
     */
    fun transformedToOriginal(offset: Int): Int

    fun transformedToOriginalClamped(offset: Int): Int

    fun originalToTransformedClamped(offset: Int): Int
}
