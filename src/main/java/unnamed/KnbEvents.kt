package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Knowledge-base events (such as the id of a knowledge base whose records were cleared), posted
 * for any screen that collects [events]. A post with no collector is dropped.
 */
object KnbEvents {
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    fun post(event: Any) {
        mutableEvents.tryEmit(event)
    }
}
