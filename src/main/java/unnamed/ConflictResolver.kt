package unnamed

/**
 * resolve returns a nullable result, so callers must handle null.
 */
interface ConflictResolver<T> {
    /**
     * Resolves a conflict between [current] and [applied], both changed from [previous].
     */
    fun resolve(previous: T, current: T, applied: T): T?

    /**
     * Checks if [a] and [b] have the same value.
     */
    fun isSame(a: T, b: T): Boolean
}
