/*
 * Items get a natural order from their sort key, and ties are broken by deferred status.
 */
package unnamed

/**
 * 按排序优先级升序排列。
 */
abstract class PrioritizedItem : Comparable<PrioritizedItem> {

    abstract fun getSortKey(): Severity

    abstract fun isDeferred(): Boolean

    override fun compareTo(other: PrioritizedItem): Int {
        val byKey = getSortKey().compareTo(other.getSortKey())
        if (byKey != 0) return byKey
        // When the keys are equal, a non-deferred item compares greater than a deferred one, so it
        // sorts after it.
        if (!isDeferred() && other.isDeferred()) return 1
        return byKey
    }
}
