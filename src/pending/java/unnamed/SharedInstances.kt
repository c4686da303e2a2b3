/*
 * Creates one DefaultState and one EmptyState at initialisation; the getters return those same
 * objects every time.
 */
package unnamed

/** Singleton instances shared across callers. */
object SharedInstances {
    private val DEFAULT_STATE = DefaultState()

    private val EMPTY_STATE = EmptyState()

    @JvmStatic
    fun emptyState(): EmptyState = EMPTY_STATE

    @JvmStatic
    fun defaultState(): DefaultState = DEFAULT_STATE
}
