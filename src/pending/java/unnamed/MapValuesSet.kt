/*
 * Views a HashTrieMap's values as a read-only set backed directly by that map.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MapValuesSet<K, V> constructor(
    private val map: HashTrieMap<K, V>
) : AbstractReadOnlySet<V>(), ReadOnlySet<V> {
    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> =
        MapValuesIterator(map.node)

    /**
     * Reports the map's entry count, so a repeated value is counted more than once.
     */
    override val size: Int get() = map.size
}
