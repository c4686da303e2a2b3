/*
 * Read side of an open-addressing hash map with one control byte per slot, eight bytes packed in
 * each Long of control, low byte first. Keys and values sit in parallel arrays at the slot index.
 * A lookup hashes the key, matches its 7-bit tag against eight control bytes at once, and probes
 * with growing strides until it finds the key or a group holding an empty byte. equals, hashCode
 * and toString walk control one Long at a time, treating any byte with its high bit clear as a
 * full slot. Subclasses of the sealed class own the mutation of mask, _size and the arrays.
 */
package unnamed

sealed class OpenAddressMap<K, V> {
    /**
     * Probe offsets and slot indices are ANDed with mask to wrap them into the arrays; capacity
     * reports this value directly.
     */
    @JvmField
    var mask: Int = 0
    @JvmField
    var _size: Int = 0
    @JvmField
    var control: LongArray = EmptyControlGroup
    @JvmField
    var keys: Array<Any?> = EmptyObjectArray
    @JvmField
    var values: Array<Any?> = EmptyObjectArray

    val capacity: Int
        get() = mask

    val size: Int
        get() = _size

    val isEmpty get() = _size == 0

    val isNotEmpty get() = _size != 0

    fun containsKey(key: K): Boolean {
        // A null key hashes to 0. The multiply and the xor with hash shl 16 spread the bits; the
        // low 7 bits become the tag h2 and the bits above them choose the first probe offset.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7f
        val probeMask = mask
        var probeOffset = (spread ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = control
            val slot = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // the 8 control bytes starting at probeOffset, spanning two longs
            val group = ((metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (metadata[slot] ushr shift)
            val matched = (h2 * 0x0101010101010101L) xor group
            // This zero-byte test sets the high bit of each byte in matched that is zero, meaning
            // its control byte equals h2. A borrow can mark extra bytes, and the key comparison
            // below rejects those.
            var candidates = (matched.inv() and (matched - 0x0101010101010101L)) and -0x7f7f7f7f7f7f7f80L
            while (candidates != 0L) {
                // Trailing zero bits divided by 8 give the byte's position in the group, which is
                // added to the group's start slot.
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (keys[index] == key) {
                    return true
                }
                candidates = candidates and (candidates - 1L)
            }

            // break if the group has an empty slot
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            // Offsets advance by 8, 16, 24 and so on, visiting p, p+8, p+24, p+48, each wrapped by
            // mask.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    operator fun get(key: K): V? {
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7f
        val probeMask = mask
        var probeOffset = (spread ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = control
            val slot = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // the 8 control bytes starting at probeOffset, spanning two longs
            val group = ((metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (metadata[slot] ushr shift)
            val matched = (h2 * 0x0101010101010101L) xor group
            var candidates = (matched.inv() and (matched - 0x0101010101010101L)) and -0x7f7f7f7f7f7f7f80L
            while (candidates != 0L) {
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (keys[index] == key) {
                    @Suppress("UNCHECKED_CAST")
                    return values[index] as V
                }
                candidates = candidates and (candidates - 1L)
            }

            // break if the group has an empty slot
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }

            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    /**
     * After the sizes match, each full slot here is looked up in the other map. A null value needs
     * containsKey to tell a null mapping apart from a missing key.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OpenAddressMap<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        val p = other as OpenAddressMap<Any?, Any?>
        if (p.size != size) return false
        val keys = keys
        val values = values
        val metadata = control
        // Longs 0 through lastIndex are visited; the final Long of control is never scanned.
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // skip groups without any full slot
            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group is only partially visited
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // This per-byte check is the actual full-slot test; the group test above only
                    // skips Longs that clearly hold no entries.
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        val key = keys[index]
                        val toFind = values[index]

                        if (toFind == null) {
                            if (p[key] != null || !p.containsKey(key)) return false
                        } else {
                            if (toFind != p[key]) return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return true
            }
        }
        return true
    }

    /**
     * Sums key hash xor value hash over the full slots, so the result does not depend on slot
     * order; null keys and values contribute 0.
     */
    override fun hashCode(): Int {
        var h = 0
        val keys = keys
        val values = values
        val metadata = control
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // skip groups without any full slot
            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group is only partially visited
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        h += (keys[index].hashCode() xor values[index].hashCode())
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return h
            }
        }
        return h
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }

        val sb = StringBuilder()
        sb.append('{')

        var count = 0
        val ks = keys
        val vs = values
        val metadata = control
        val lastIndex = metadata.size - 2

        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // skip groups without any full slot
            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group is only partially visited
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xffL) < 0x80L) {
                        val index = (i shl 3) + j
                        val k: Any? = ks[index]
                        val v: Any? = vs[index]
                        // Printing the map itself as "(this)" keeps a self-reference from
                        // recursing into toString.
                        sb.append(if (k === this) "(this)" else k)
                        sb.append("=")
                        sb.append(if (v === this) "(this)" else v)
                        count++
                        if (count < _size) {
                            sb.append(',')
                            sb.append(' ')
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        }

        sb.append('}')
        return sb.toString()
    }
}
