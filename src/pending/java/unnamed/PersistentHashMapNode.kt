/*
 * Starts a TrieIterator2 at the given map with eight fresh ArrayMapIterator path entries.
 */
package unnamed

class PersistentHashMapNode<K, V>(
    node: PersistentHashMap<K, V>
) : TrieIterator2<K, V, V>(
    node = node,
    path = Array(8) { ArrayMapIterator() }
)
