/*
 * Keeps pending bring-into-view requests nested, ordered from outermost to innermost bounds.
 * enqueue inserts or cancels to keep that order, cancelled requests drop out by themselves, and
 * resumeAll or cancelAll end all of them.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.StabilityInferred
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

@StabilityInferred(parameters = 0)
internal class BringIntoViewQueue {

    private val requests = MutableVector<BringIntoViewScroller.Request>(16)

    fun enqueue(request: BringIntoViewScroller.Request): Boolean {

        val newRect = request.currentBounds.invoke() ?: run {

            request.continuation.resume(Unit)
            return false
        }

        // Any cancellation removes the request, which the loop below and cancelAll rely on.
        request.continuation.invokeOnCancellation {

            requests.remove(request)
        }

        for (index in requests.lastIndex downTo 0) {
            val existing = requests[index]

            val existingRect = existing.currentBounds.invoke() ?: continue

            val joined = newRect.intersect(existingRect)

            // New bounds inside this one, e.g. (10,10,50,50) in (0,0,100,100), go right after it;
            // if neither holds the other, this and all later requests are cancelled.
            if (joined == newRect) {

                requests.add(index + 1, request)
                return true

            } else if (joined != existingRect) {
                val exception = CancellationException(
                    "bringIntoView call interrupted by a newer, non-overlapping call"
                )

                for (i in requests.lastIndex downTo index) {
                    requests[i].continuation.cancel(exception)
                }
            }
        }

        requests.add(0, request)

        return true
    }

    fun resumeAll() {

        requests.forEach { request ->

            request.continuation.resume(Unit)
        }

        requests.clear()
    }

    fun cancelAll(cause: Throwable?) {
        // Copied first since each cancel removes its request from the list.
        requests.map { it.continuation }.forEach { it.cancel(cause) }
        check(requests.isEmpty()) { "uncancelled requests present" }
    }
}
