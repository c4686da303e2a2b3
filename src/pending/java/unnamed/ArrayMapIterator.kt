/*
 * Iterates over a flat buffer of pairs, moving two slots per entry and returning the second slot.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 4)
internal class ArrayMapIterator<K, V> : TrieIterator<K, V, V>() {
    override fun next(): V {
        Assertions.require(this.hasNextEntry())
        this.index += 2
        return this.buffer[this.index - 1] as V
    }
}
