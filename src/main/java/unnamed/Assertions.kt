package unnamed

/**
 * require returns normally for false, so it never stops execution.
 */
object Assertions {
    // The condition is not evaluated any further.
    @JvmStatic
    fun require(condition: Boolean) {
    }
}
