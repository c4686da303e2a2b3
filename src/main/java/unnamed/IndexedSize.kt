package unnamed

/**
 * An object with [size], [position], and [index].
 */
interface IndexedSize {
    /**
     * The size of the object.
     */
    val size: Int

    /**
     * The starting position of the object.
     */
    val position: Int

    /**
     * The index of the object.
     */
    val index: Int
}
