/*
 * Supplies frame timing by suspending each caller until the main thread's next Choreographer
 * frame. It then runs onFrame with that frame's time and resumes with its result or its thrown
 * exception.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

// Frame clock driven by the main thread's Choreographer
object ChoreographerFrameClock : MonotonicFrameClock {

    /**
     * Choreographer.getInstance is per thread, so this call is made on the main thread even when
     * the object is first used elsewhere.
     */
    private val choreographer = runBlocking(Dispatchers.Main.immediate) { Choreographer.getInstance() }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        return suspendCancellableCoroutine { cont ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                cont.resumeWith(runCatching { onFrame(frameTimeNanos) })
            }
            choreographer.postFrameCallback(callback)
            // Cancelling before the frame removes the posted callback, so onFrame never runs.
            cont.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
        }
    }
}
