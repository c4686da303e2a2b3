package unnamed

/**
 * An object that can be invalidated.
 */
fun interface Invalidatable {
    /**
     * Called when the object is no longer valid to use.
     */
    fun invalidate()
}
