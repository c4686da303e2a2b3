/*
 * Collects ints in a growable buffer. It starts from the given array, and all of that array's
 * elements count as already appended. build returns a copy trimmed to the appended count.
 */
package unnamed

@PublishedApi
internal class IntArrayBuilder(
    bufferWithData: IntArray
) : GrowableArrayBuilder<IntArray>() {

    private var buffer: IntArray = bufferWithData

    private var position: Int = bufferWithData.size

    init {
        // An empty starting array gets 10 slots here, while position stays 0.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the current size; for example, a 10-slot buffer asked for
            // 11 becomes 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun build(): IntArray = buffer.copyOf(size())

    override fun size(): Int = position

    fun append(c: Int) {
        ensureCapacity()
        buffer[position++] = c
    }
}
