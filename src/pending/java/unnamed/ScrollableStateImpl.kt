/*
 * Scroll state that passes every delta to onDelta. During a scroll block it tracks whether
 * scrolling is in progress and the direction of the last consumed delta.
 */
package unnamed

internal class ScrollableStateImpl(val onDelta: (Float) -> Float) : ScrollableState {

    private val isScrollingState = mutableStateOf(false)
    private val canScrollBackwardState = mutableStateOf(false)
    private val canScrollForwardState = mutableStateOf(false)

    private val scrollScope: PixelConverter = object : PixelConverter {
        override fun toDp(pixels: Float): Float {
            // A NaN delta returns 0 without calling onDelta or touching the flags. A positive
            // result marks backward scrolling as possible, and a negative one marks forward.
            if (pixels.isNaN()) return 0f
            val delta = onDelta(pixels)
            canScrollBackwardState.value = delta > 0f
            canScrollForwardState.value = delta < 0f
            return delta
        }
    }

    private val scrollMutex = MutatorMutex()

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend PixelConverter.() -> Unit
    ) = coroutineScope {
        // MutatorMutex lets a higher-priority scroll cancel the current one. The finally block
        // clears the in-progress flag even on cancellation.
        scrollMutex.mutateWith(scrollScope, scrollPriority) {
            isScrollingState.value = true
            try {
                block()
            } finally {
                isScrollingState.value = false
            }
        }
    }

    override val isScrollInProgress: Boolean
        get() = isScrollingState.value

    /**
     * This path skips the mutex and does not update the direction flags.
     */
    override fun dispatchRawDelta(delta: Float): Float {
        return onDelta.invoke(delta)
    }
}
