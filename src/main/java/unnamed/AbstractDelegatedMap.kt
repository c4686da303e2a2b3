/*
 * Abstract base joining java.util.AbstractMap with Kotlin's MutableMap; subclasses must supply
 * size and the keys, values and entries views.
 */
package unnamed

@SinceKotlin("1.1")
@Suppress("unused")
abstract class AbstractDelegatedMap<K, V> protected constructor() : java.util.AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override val size: Int
    abstract override val keys: MutableSet<K>
    abstract override val values: MutableCollection<V>
    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
}
