/*
 * Collects booleans into a growable buffer seeded with an existing array, then hands back a copy
 * trimmed to the filled length.
 */
package unnamed

import java.util.Arrays

@PublishedApi
internal class BooleanArrayBuilder(bufferWithData: BooleanArray): PrimitiveArrayBuilder<BooleanArray>() {
    private var buffer: BooleanArray = bufferWithData
    /**
     * Starts at the seed's full length, so appends land after every seeded value.
     */
    private var size: Int = bufferWithData.size

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double, so a 10-slot buffer needing 11 becomes 20.
            buffer = buffer.copyOf(newSize = requiredCapacity.coerceAtLeast(
                minimumValue = buffer.size * 2
            ))
        }
    }

    override fun getSize(): Int = size

    override fun toArray(): BooleanArray = buffer.copyOf(newSize = getSize())

    fun append(value: Boolean) {
        ensureExtraCapacity()
        buffer[getSize()] = value
        size++
    }

    init {
        ensureCapacity(10)
    }
}
