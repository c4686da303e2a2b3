/*
 * Turns a builder's map of timestamps to value entries into a keyframe animation spec. convert
 * walks the storage's metadata longs eight control bytes at a time and converts each stored value
 * to a vector keyed by its timestamp. It then adds timestamps 0 and sentinelKey if they are absent
 * and sorts the list. ValueEntity carries the value, easing and arc index, and TimedBuilder fills
 * the storage through put.
 */
package unnamed

import androidx.annotation.IntRange
import androidx.compose.runtime.Immutable

@Immutable
class MapValueConverter<T>(
    private val config: MapValueConverter.TimedBuilder<T>
) : VectorizedValueConverter<T> {
    @Suppress("UNCHECKED_CAST")
    override fun <V : AnimationVector> convert(
        converter: TwoWayConverter<T, V>
    ): VectorizedKeyframesSpec<V> {
        // The extra 2 leaves room for the 0 and sentinelKey timestamps added after the scan.
        val timestamps = IntSet(config.storage.capacity + 2)
        val keyframes = MutableIntObjectMap<VectorizedKeyframeEntity<V>>(config.storage.capacity)
        val storage = config.storage
        val keys = storage.keys
        val values = storage.values
        val metadata = storage.metadata
        // A metadata array shorter than 2 longs gives a negative lastIndex, so the scan is
        // skipped.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var slotIndex = 0
            while (true) {
                var slotMask = metadata[slotIndex]
                // Groups that fail this mask test are skipped whole; groups that pass are scanned
                // byte by byte.
                val isFullSlot = (slotMask.inv() shl 7) and slotMask and
                        -0x7f7f7f7f7f7f7f80 == -0x7f7f7f7f7f7f7f80
                if (!isFullSlot) {
                    val isEmptySlot = slotIndex - lastIndex
                    // For slot 0 with lastIndex 2 the difference is -2, inv gives 1, and the shift
                    // gives 0, so 8 bytes are checked; at the last slot the difference 0 inverts
                    // to -1 and shifts to 1, giving 7.
                    val bitsToCheck = 8 - (isEmptySlot.inv() ushr 31)
                    for (i in 0 until bitsToCheck) {
                        // Only bytes below 128 have their key and value read; each pass shifts the
                        // next byte down.
                        if ((slotMask and 0xFF) < 128) {
                            // Group index times 8 plus the byte position gives the array index, so
                            // group 2, byte 3 is index 19.
                            val actualKeyIndex = (slotIndex shl 3) + i
                            val key = keys[actualKeyIndex]
                            val value = values[actualKeyIndex] as ValueEntity<T>

                            timestamps.add(key)
                            keyframes[key] = VectorizedKeyframeEntity(
                                converter.convertToVector(value.value),
                                value.easing,
                                value.index
                            )
                        }
                        slotMask = slotMask shr 8
                    }
                    if (bitsToCheck != 8) break // empty slot.
                }
                if (slotIndex == lastIndex) break
                slotIndex += 1
            }
        }
        // Timestamps 0 and sentinelKey are always present, even without a stored keyframe there.
        if (!storage.isOccupied(0)) {
            timestamps.add(0, 0)
        }
        if (!storage.isOccupied(config.sentinelKey)) {
            timestamps.add(config.sentinelKey)
        }

        // Sorting puts the keys, gathered in storage order, into ascending order before the spec
        // is built.
        timestamps.sort()

        timestamps.trim()

        return VectorizedKeyframesSpec(
            timestamps,
            keyframes,
            config.sentinelKey,
            config.initialValue,
            Easings.linear,
            ArcMode.default
        )
    }

    class ValueEntity<T>(
        value: T,
        easing: Easing = Easings.linear,
        var index: ArcMode = ArcMode.default
    ) : EasedValue<T>(value, easing) {
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is ValueEntity<*>) return false
            return other.value == value && other.easing == easing && other.index == index
        }

        override fun hashCode(): Int {
            // Uses the same three fields as equals, so equal entities hash alike.
            var hash = value?.hashCode() ?: 0
            hash = hash * 31 + index.hashCode()
            hash = hash * 31 + easing.hashCode()
            return hash
        }
    }

    class TimedBuilder<T> : BaseBuilder<T, ValueEntity<T>>() {
        /**
         * Lets builder blocks write value.put(time); this replaces any entry already at that time
         * and returns the new entity so its index can be changed.
         */
        fun T.put(@IntRange(from = 0) timeStamp: Int): ValueEntity<T> {
            val entry = ValueEntity(this)
            storage[timeStamp] = entry
            return entry
        }
    }
}
