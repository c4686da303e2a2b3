/*
 * Maps keys to Int values in an open-addressing table with one control byte per slot: a 7-bit hash
 * fragment when full, 128 when empty, 254 when deleted, and 255 as the sentinel after the last
 * slot. Probes read eight control bytes at once as one long. findIndex either finds the key or
 * claims a slot, which put and set then fill. Removals leave deleted markers, and when growth room
 * runs out, rehashIfNeeded grows the table or clears those markers.
 */
package unnamed

import kotlin.math.max

class IntValueHashMap<K>(
    initialCapacity: Int = 6
) : IntValueHashMapImpl<K>() {

    // Number of empty slots that may still be filled before the table has to grow or be cleaned.
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            throw IllegalArgumentException("Capacity must be a positive value.")
        }
        allocate(HashCapacity.capacityFromSize(initialCapacity))
    }

    private fun rehashIfNeeded() {
        // Grows when the table is small or more than 25/32 of its slots are used, otherwise
        // reclaims deleted slots in place; ULong keeps the products from overflowing. Example:
        // capacity 63 with 50 used gives 1600 > 1575, so it resizes.
        if (capacity <= 8 || used.toULong() * 32UL > capacity.toULong() * 25UL) {
            resize(HashCapacity.nextCapacity(capacity))
        } else {
            clearTombstones()
        }
    }

    // Probes group by group from the given hash and returns the first empty or deleted slot.
    private fun findEmptySlot(startIndex: Int): Int {
        val mask = capacity
        var index = startIndex and mask
        var step = 0
        while (true) {
            // Packs the eight control bytes starting at index from control[word] and control[word
            // + 1]; when shift is 0 the mask term is zero, discarding the shl by 64, which Kotlin
            // treats as a shift by 0.
            val word = index shr 3
            val shift = (index and 7) shl 3
            val group = ((control[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[word] ushr shift)
            // Flags empty or deleted bytes; the trailing-zero count divided by 8 gives the byte
            // offset within the group.
            val emptyBits = group and (group.inv() shl 7) and -9187201950435737472L
            if (emptyBits != 0L) {
                return (index + (emptyBits.countTrailingZeroBits() shr 3)) and mask
            }
            // step grows by 8 each round, so offsets from the start are 8, 24, 48 and so on.
            step += 8
            index = (index + step) and mask
        }
    }

    // Returns the slot holding the key, or the inverted index of the slot reserved for it.
    private fun findIndex(key: K): Int {
        // A null key hashes as 0; the mixed hash's upper bits choose the start slot and its low 7
        // bits become the control fragment.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val dist: Int = hash xor (hash shl 16)
        val hash32 = dist ushr 7
        val hash2 = dist and 0x7f
        val mask = capacity
        var probe = hash32 and mask
        var step = 0
        while (true) {
            val word = probe shr 3
            val shift = (probe and 7) shl 3
            val group = ((control[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[word] ushr shift)
            val h2 = hash2.toLong()
            // Bytes equal to the fragment become zero after the xor and are flagged; each
            // candidate is confirmed by comparing keys.
            val matches = group xor (h2 * 72340172838076673L)
            var bits = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (bits != 0L) {
                val slot = (probe + (bits.countTrailingZeroBits() shr 3)) and mask
                if (keys[slot] == key) {
                    return slot
                }
                bits = bits and (bits - 1L)
            }

            // Only an empty byte ends the search, since the key may lie past deleted slots; at
            // that point the key is absent and a slot is reserved for it.
            if (((group.inv() shl 6) and group and -9187201950435737472L) != 0L) {
                var index = findEmptySlot(hash32)
                // With no growth room left, a deleted slot can still be reused, but taking an
                // empty one needs a rehash and a fresh search first.
                if (growthLeft == 0 && ((control[index shr 3] shr ((index and 7) shl 3)) and 0xFFL) != 254L) {
                    rehashIfNeeded()
                    index = findEmptySlot(hash32)
                }
                used++
                val left = growthLeft
                val ctrl = control
                val indexWord = index shr 3
                val current = ctrl[indexWord]
                val indexShift = (index and 7) shl 3
                val wasEmpty = ((current shr indexShift) and 0xFFL) == 128L
                // growthLeft drops only when an empty slot is taken; a deleted slot was already
                // counted against it.
                growthLeft = left - if (wasEmpty) 1 else 0
                ctrl[indexWord] = (current and (255L shl indexShift).inv()) or (h2 shl indexShift)
                val cap = capacity
                // The low slots are mirrored in cloned bytes after the sentinel so that groups
                // read near the end wrap around; other slots map onto themselves. Example:
                // capacity 15 and index 3 give 12 + 7 = 19, while index 10 gives 3 + 7 = 10.
                val cloned = ((index - 7) and cap) + (cap and 7)
                val clonedWord = cloned shr 3
                val clonedShift = (cloned and 7) shl 3
                ctrl[clonedWord] = ((255L shl clonedShift).inv() and ctrl[clonedWord]) or (h2 shl clonedShift)
                return index.inv()
            }
            step += 8
            probe = (probe + step) and mask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashCapacity.sizeFromCapacity(bucketMask) - used
    }

    private fun allocate(initialCapacity: Int) {
        val capacity = if (initialCapacity > 0) {
            val normalised = HashCapacity.normalizeCapacity(initialCapacity)
            max(7, normalised)
        } else 0
        this.capacity = capacity
        this.initControl(capacity)
        this.keys = arrayOfNulls<Any>(capacity)
        this.values = IntArray(capacity)
    }

    private fun initControl(capacity: Int) {
        val ctrl = if (capacity == 0) HashCapacity.EmptyControl
        else LongArray((capacity + 15 and 7.inv()) shr 3).also {
            it.fill(-9187201950435737472L)
        }
        control = ctrl
        val word = capacity shr 3
        val current = ctrl[word]
        val sentinel = 255L shl ((capacity and 7) shl 3)
        ctrl[word] = (current and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    // Turns deleted markers back into empty slots.
    private fun clearTombstones() {
        val ctrl = control
        val cap = capacity
        var count = 0
        for (i in 0 until cap) {
            val word = i shr 3
            val shift = (i and 7) shl 3
            if (((ctrl[word] shr shift) and 0xFFL) == 254L) {
                ctrl[word] = (128L shl shift) or (ctrl[word] and (255L shl shift).inv())
                val currentCapacity = capacity
                val cloned = ((i - 7) and currentCapacity) + (currentCapacity and 7)
                val clonedWord = cloned shr 3
                val clonedShift = (cloned and 7) shl 3
                ctrl[clonedWord] = ((255L shl clonedShift).inv() and ctrl[clonedWord]) or (128L shl clonedShift)
                count++
            }
        }
        growthLeft += count
    }

    private fun resize(newCapacity: Int) {
        val oldCtrl = control
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacity
        // allocate replaces the arrays and recomputes growthLeft from used, which counts only live
        // entries; only full slots, whose byte is below 128, are copied, so deleted ones are
        // dropped.
        allocate(newCapacity)
        val newKeys = keys
        val newValues = values
        for (i in 0 until oldCapacity) {
            if (((oldCtrl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                val key = oldKeys[i]
                val hash = (key?.hashCode() ?: 0) * -862048943
                val d: Int = hash xor (hash shl 16)
                val hash32 = d ushr 7
                // Keys are distinct, so each one goes to the first free slot on its probe path
                // without a key comparison.
                val index = findEmptySlot(hash32)
                val h2 = (d and 0x7f).toLong()
                val ctrl = control
                val word = index shr 3
                val shift = (index and 7) shl 3
                ctrl[word] = (ctrl[word] and (255L shl shift).inv()) or (h2 shl shift)
                val cap = capacity
                val cloned = ((index - 7) and cap) + (cap and 7)
                val clonedWord = cloned shr 3
                val clonedShift = (cloned and 7) shl 3
                ctrl[clonedWord] = (ctrl[clonedWord] and (255L shl clonedShift).inv()) or (h2 shl clonedShift)

                newKeys[index] = key
                newValues[index] = oldValues[i]
            }
        }
    }

    fun put(key: K, value: Int, default: Int): Int {
        var result = default
        val index = findIndex(key).let {
            if (it < 0) {
                it.inv()
            } else {
                result = values[it]
                it
            }
        }
        keys[index] = key
        values[index] = value
        return result
    }

    @PublishedApi
    internal fun removeAt(index: Int) {
        // The slot is marked deleted rather than empty so that probes for keys placed beyond it
        // keep going.
        used--
        val ctrl = control
        val word = index shr 3
        val shift = (index and 7) shl 3
        ctrl[word] = (ctrl[word] and (255L shl shift).inv()) or (254L shl shift)
        val cap = capacity
        val cloned = ((index - 7) and cap) + (cap and 7)
        val clonedWord = cloned shr 3
        val clonedShift = (cloned and 7) shl 3
        ctrl[clonedWord] = (ctrl[clonedWord] and (255L shl clonedShift).inv()) or (254L shl clonedShift)
        keys[index] = null
    }

    fun set(key: K, value: Int) {
        val index = findIndex(key).let { index ->
            if (index < 0) index.inv() else index
        }
        keys[index] = key
        values[index] = value
    }
}
