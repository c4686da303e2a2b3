package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Coroutine whose body is created up front and started cancellably from [onStart].
 */
@Suppress("DEPRECATION_ERROR")
private class LazyBlockCoroutine(
    parentContext: CoroutineContext,
    block: suspend BuilderScope.() -> Unit,
) : BaseCoroutine(parentContext, false) {
    /**
     * The body is created but not dispatched or run yet.
     */
    private val coroutine = block.createCoroutineUnintercepted(this, this)

    /**
     * The prepared body is started here through the cancellable start, so it never runs before
     * this callback.
     */
    override fun onStart() {
        coroutine.startCoroutineCancellable(this)
    }
}
