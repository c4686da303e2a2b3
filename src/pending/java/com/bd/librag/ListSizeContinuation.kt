/*
 * Streams a list's size into a producer: the current size first, then each change reported through
 * a registered callback.
 */
package com.bd.librag

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import unnamed.RecordItem
import unnamed.RecordList

internal suspend fun listSizeContinuation(list: RecordList<RecordItem>, producer: ProducerScope<Int>) {
    producer.send(list.size)

    val sizeChangeCallback: SizeChangeCallback = SizeChangeCallback(producer = producer)
    list.setSizeChangeCallback(sizeChangeCallback)

    val clearAction: ClearAction = ClearAction(
        list = list
    )
    // Once the channel closes, ClearAction empties the list and removes the callback.
    producer.awaitClose(clearAction)
}
