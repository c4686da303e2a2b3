/*
 * An open-addressing Int set: each Long in metadata packs eight slot bytes, and a byte below 128
 * marks a full slot whose value sits at that index in elements. contains probes eight bytes per
 * step and stops at an empty marker; the other methods walk the metadata words in order and visit
 * only full slots.
 */
package unnamed

import androidx.annotation.IntRange

public sealed class IntSet {
    @JvmField
    public var mask: Int = 0
    @JvmField
    public var size: Int = 0
    @JvmField
    public var metadata: LongArray = EmptyGroup
    @JvmField
    public var elements: IntArray = EmptyIntArray

    public operator fun contains(element: Int): Boolean {
       
            var probeOffset = 0
            val hash = element.hashCode().let { it * -862048943 }.let { it xor (it shl 16) }
            // The low 7 bits become the tag stored in full slot bytes; the bits above them,
            // masked, choose the first slot to probe.
            val h2 = hash and 0x7F
            var groupIndex = (hash ushr 7) and mask
            while (true) {
                val metadata = metadata
                val slotIndex = groupIndex shr 3
                // Bit offset of groupIndex's byte within its Long, e.g. index 13 gives word 1 and
                // offset 40; upper bytes come from the next word, masked to zero at offset 0
                // because a Long shift by 64 acts as a shift by 0.
                val slotOffset = (groupIndex and 7) shl 3
                // Reads the 8 metadata bytes of the group starting at groupIndex
                val group = ((metadata[slotIndex + 1] shl (64 - slotOffset)) and (-slotOffset.toLong() shr 63)) or
                    (metadata[slotIndex] ushr slotOffset)
                // Spreading h2 into every byte makes the xor zero where a tag matches; m then
                // flags those bytes, as candidates that the value check below confirms.
                val bitmask = (h2 * 0x0101010101010101L) xor group
                var m = bitmask.inv() and (bitmask - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
                while (m != 0L) {
                    val offset = m.countTrailingZeroBits() shr 3
                    val index = (groupIndex + offset) and mask
                    if (elements[index] == element) {
                        return index >= 0
                    }
                    m = m and (m - 1L)
                }
                // A byte with bit 7 set and bit 1 clear ends the search, and the element is
                // reported absent.
                if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                    return false
                }
                probeOffset += 8
                groupIndex = (groupIndex + probeOffset) and mask
            }
        
    }

    @IntRange(from = 0)
    public fun capacity(): Int = mask

    public fun isNotEmpty(): Boolean = size != 0

    @JvmOverloads
    public fun joinToString(
        separator:CharSequence = ", ",
        prefix:CharSequence = "",
        postfix:CharSequence = "",
        limit:Int = -1,
        truncated:CharSequence = "...")
:String {
        val sb = StringBuilder()
        sb.append(prefix)
        var count = 0
        val elements = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Skips a word whose bytes all have bit 7 set and bit 0 clear, since none of them can
            // be a full slot.
            if (slot and (slot.inv() shl 7) and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                val currentIndex = i shl 3
                // Eight slots per word, except at i == lastIndex, where (0).inv() ushr 31 is 1 and
                // only seven are read before the loop stops.
                val maxSlots = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until maxSlots) {
                    if ((slot and 0xFF) < 128) {
                        // With the default limit of -1 the count never matches, so every element
                        // is written; limit 2 over three elements writes two values, then
                        // truncated.
                        if (count == limit) {
                            sb.append(truncated)
                            return sb.toString()
                        } else if (count != 0) {
                            sb.append(separator)
                        }
                        sb.append("${elements[currentIndex + j]}")
                        count++
                    }
                    slot = slot shr 8
                }
                if (maxSlots != 8) {
                    break
                }
            }
        }
        sb.append(postfix)
        return sb.toString()
    }

    public override fun equals(other:Any?):Boolean{
        if (other === this) return true
        if (other !is IntSet) return false
        if (other.size != size) return false
        val elements = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if (slot and (slot.inv() shl 7) and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                val currentIndex = i shl 3
                val limit = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until limit) {
                    if ((slot and 0xFF) < 128 && !other.contains(elements[currentIndex + j])) {
                        return false
                    }
                    slot = slot shr 8
                }
                if (limit != 8) return true
            }
        }
        return true
    }

    public override fun hashCode():Int {
        var hash = 0
        val elements = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if (slot and (slot.inv() shl 7) and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                val currentIndex = i shl 3
                val limit = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until limit) {
                    if ((slot and 0xFF) < 128) {
                        // Plain sum of elements, so insertion order and slot layout do not change
                        // it; overflow wraps.
                        hash += elements[currentIndex + j]
                    }
                    slot = slot shr 8
                }
                if (limit != 8) break
            }
        }
        return hash
    }

    public override fun toString():String {
        return joinToString(prefix = "[", postfix = "]")
    }
}
