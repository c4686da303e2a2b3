/*
 * Read-only view of an open-addressing map from keys to primitive ints. Each slot has one metadata
 * byte, packed eight per long, alongside parallel keys and values arrays indexed by slot. Lookups
 * spread the key's hash, test its 7-bit tag against eight metadata bytes at once and compare
 * stored keys only for tag matches. equals, hashCode and toString treat a slot as full when its
 * byte is below 0x80, and no method here changes the fields.
 */
package unnamed

import java.util.NoSuchElementException

sealed class KeyIntMap<K> {

    /**
     * Entry count behind size, isEmpty and isNotEmpty; equals compares it and toString uses it to
     * place separators.
     */
    @JvmField
    @PublishedApi
    internal var _size = 0
    @JvmField
    @PublishedApi
    internal var metadata: LongArray = MapDefaults.EMPTY_METADATA
    @JvmField
    @PublishedApi
    internal var keys: Array<Any?> = ArrayDefaults.EMPTY_KEYS
    @JvmField
    @PublishedApi
    internal var values: IntArray = IntArrayDefaults.newValues()
    @JvmField
    @PublishedApi
    internal var bucketMask: Int = 0

    val capacity: Int
        get() = bucketMask

    val size: Int
        get() = _size

    operator fun contains(key: K) = findIndex(key) >= 0

    @PublishedApi
    internal fun findIndex(key: K): Int {
        // Spread the key's hash; the low 7 bits are the tag kept in the metadata bytes
        val scrambled = (key?.hashCode() ?: 0) * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val tag = hash and 0x7F
        val bucketMask = bucketMask
        var h1 = hash ushr 7

        var probeOffset = 0
        // Each round reads eight slots; the offset grows by 8 per round, so starts advance by 8,
        // 16, 24 and so on until a key match or an empty slot.
        while (true) {
            val start = h1 and bucketMask
            val metadata = metadata
            val word = start shr 3
            val shift = (start and 7) shl 3
            // The 8 metadata bytes starting at slot "start", which may span two longs
            val group = ((metadata[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (metadata[word] ushr shift)
            val matches = (tag * 0x0101010101010101L) xor group
            // Sets the high bit of each byte that equals the tag; it can also flag extra bytes, so
            // each candidate's key is still compared.
            var candidates = matches.inv() and (matches - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (candidates != 0L) {
                // Trailing zeros divided by 8 give the byte position, e.g. 15 trailing zeros mean
                // slot start + 1.
                val index = ((candidates.countTrailingZeroBits() shr 3) + start) and bucketMask
                if (keys[index] == key) return index
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) return -1
            probeOffset += 8
            h1 = start + probeOffset
        }
    }

    operator fun get(key: K): Int {
        val index = findIndex(key)
        if (index < 0) throw NoSuchElementException("There is no key $key in the map")
        return values[index]
    }

    fun getOrDefault(key: K, defaultValue: Int, ): Int {
        val index = findIndex(key)
        return if (index >= 0) {
            values[index]
        } else {
            defaultValue
        }
    }

    fun isEmpty() = _size == 0


    fun isNotEmpty() = _size != 0


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KeyIntMap<*>) return false

        val map = other as KeyIntMap<Any?>
        // With equal sizes, finding every entry here in the other map with the same value is
        // enough.
        if (map.size != size) return false

        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2

        // Each metadata long covers 8 slots; a byte below 0x80 marks a full slot
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Skips a long whose eight bytes all have the high bit set and bit 0 clear, as none of
            // its slots is full.
            if ((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L == -0x7F7F7F7F7F7F7F80L) continue

            // This is 8 for each long before lastIndex and 7 at lastIndex, so the final long adds
            // seven slots and then the loop ends.
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 0x80L) {
                    val index = (i shl 3) + j
                    if (keys[index] !in map || values[index] != map[keys[index]]) return false
                }
                slot = slot shr 8
            }
            if (bitCount != 8) return true
        }

        return true
    }

    override fun hashCode(): Int {
        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2

        var hash = 0

        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if ((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L == -0x7F7F7F7F7F7F7F80L) continue

            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 0x80L) {
                    val index = (i shl 3) + j
                    // Summing keeps the result independent of slot order, as equals requires.
                    hash += keys[index].hashCode() xor values[index].hashCode()
                }
                slot = slot shr 8
            }
            if (bitCount != 8) return hash
        }

        return hash
    }

    override fun toString(): String {
        if (isEmpty()) return "{}"

        val s = StringBuilder()
        s.append('{')

        var yielded = 0
        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if ((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L == -0x7F7F7F7F7F7F7F80L) continue

            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 0x80L) {
                    val index = (i shl 3) + j

                    val key = keys[index]
                    val value = values[index]
                    // Prints (this) for a self-referencing key instead of recursing.
                    s.append(if (key === this) "(this)" else key)
                    s.append("=")
                    s.append(value)

                    ++yielded
                    if (yielded < _size) {
                        s.append(',')
                        s.append(' ')
                    }
                }
                slot = slot shr 8
            }
            if (bitCount != 8) break
        }

        return s.append('}').toString()
    }
}
