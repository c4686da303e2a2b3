package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.atomicfu.atomic

@Suppress("UNCHECKED_CAST")
private class StateFlowImpl<T>(
    initialState: Any // T | NULL
) : AbstractSharedFlow<ValueSlot>(), MutableStateFlow<T>, Flow<T>, FusibleFlow<T> {

    /**
     * Stores NULL instead of null, so a null expectedState in updateState can mean no expected
     * value.
     */
    private val _state = atomic(initialState) // T | NULL
    private var sequence = 0 // serializes updates, value update is in process when sequence is odd

    /**
     * A null expectedState makes this an unconditional set, which is how the value setter calls
     * it.
     */
    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<ValueSlot?>? = null
        val oldState: Any
        synchronized(this) {
            oldState = _state.value
            if (expectedState != null && oldState != expectedState) return false // CAS support
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state.value = newState
            curSequence = sequence
            if (curSequence and 1 == 0) { // even sequence means quiescent state flow (no ongoing update)
                curSlots = slots // read current reference to collectors under lock
                curSequence++ // make it odd
                sequence = curSequence
            } else { // update is already in process, notify it, and return
                // Another thread is already firing; the extra 2 makes its loop notify slots again,
                // e.g. 1 becomes 3.
                sequence = curSequence + 2 // change sequence to notify, keep it odd
                return true // updated
            }
        }
        /*
           Fire value updates outside of the lock.
           Loop until we're done firing all the changes, so that concurrent updates
           are fired one after another.
         */
        while (true) {
            // Slots are marked pending outside the lock; concurrent updates only bump sequence
            // meanwhile.
            curSlots?.forEach {
                it?.makePending()
            }
            // check if sequence was updated while we were firing values
            synchronized(this) {
                // Example: started at 1 and a concurrent update moved it to 3, so one more pass
                // runs before ending at 4.
                if (sequence == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop under the lock
                curSequence = sequence
                curSlots = slots
            }
        }
    }

    /**
     * NULL is mapped back to null on read; writes map null to NULL.
     */
    override var value: T
        get() = _state.value.let { if (it === NULL) null as T else it as T }
        set(value) { updateState(null, value ?: NULL) }

    override fun compareAndSet(expect: T, update: T): Boolean =
        updateState(expect ?: NULL, update ?: NULL)

    override suspend fun emit(value: T) {
        this.value = value
    }

    /**
     * Never fails, because setting value does not suspend.
     */
    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    /**
     * The replay cache is the current value and cannot be cleared.
     */
    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    /**
     * Returns only by exception, such as cancellation; the slot is freed in finally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val slot = allocateSlot()
        try {
            if (collector is SubscribedFlowCollector) collector.onSubscription()
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // use the most recent state
                val newState = _state.value
                // always check for cancellation
                collectorJob?.ensureActive()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NULL) null as T else newState as T)
                    oldState = newState
                }
                // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot
                if (!slot.takePending()) { // try fast-path without suspending first
                    slot.awaitPending() // only suspend for new values when needed
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createSlot() = ValueSlot()
    override fun createSlotArray(size: Int): Array<ValueSlot?> = arrayOfNulls(size)

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        fuseStateFlow(context, capacity, onBufferOverflow)
}
