/*
 * Sends each new size into the producer channel with non-suspending trySend, ignoring the old size
 * and any send failure.
 */
package com.bd.librag

import kotlinx.coroutines.channels.ProducerScope

internal class SizeChangeCallback(
    private val producer: ProducerScope<Int>
) : (Int, Int) -> Unit {
    fun onSizeChanged(oldSize: Int, newSize: Int) {
        producer.trySend(newSize)
    }
    override fun invoke(p1: Int, p2: Int) {
        onSizeChanged(p1, p2)
    }
}
