/*
 * Produces a Flow of Ints that moves from the receiver toward `to` over `duration` milliseconds,
 * sampling the wall clock once per frame and shaping progress through the interpolator. A
 * coroutine launched inside channelFlow computes and sends the values, and awaitClose stops that
 * loop when the collector goes away. With backPressured the channel has no buffer, so a busy
 * collector gets the latest value after one frame. Repeated Ints are dropped, and the work runs on
 * Dispatchers.Default.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

public fun Int.kmpAnimateTo(
    to: Int,
    duration: Long,
    backPressured: Boolean = false,
    interpolator: (Float) -> Float = ::identity,
    frameRate: Long = 16
): Flow<Int> {
    val from = this@kmpAnimateTo.toFloat()
    // Range can be negative, so counting down works: from 10 to 0 gives -10.
    val range = to.toFloat() - from
    // buffer(0) makes trySend fail whenever the collector is not waiting, which is what triggers
    // the pending path. Int.MAX_VALUE lets every frame queue instead.
    return channelFlow {
        var isAnimating = true
        var pendingValue: Int? = null
        val job = launch {
            val startTime = Clock.System.now().toEpochMilliseconds()
            while (isAnimating) {
                val elapsedMilliseconds = (Clock.System.now().toEpochMilliseconds() - startTime).coerceAtMost(duration)
                // Example: 250 of 1000 ms gives 0.25; from 0 to 200 with the identity interpolator
                // that yields 50.
                val fraction = (elapsedMilliseconds.toFloat() / duration).coerceIn(0f, 1f)
                val interpolatedFraction = interpolator(fraction)
                val currentValue = from + range * interpolatedFraction
                // toInt truncates toward zero, so 49.9 is sent as 49.
                val result = trySend(currentValue.toInt())
                // The consumer is busy: wait one frame, then deliver the value with suspension
                if (backPressured && !result.isSuccess) {
                    pendingValue = currentValue.toInt()
                    delay(frameRate)
                    pendingValue?.let { send(it) }
                    pendingValue = null
                }
                // Elapsed time is capped at duration, so the last pass uses fraction 1 and then
                // closes the channel.
                if (elapsedMilliseconds >= duration) {
                    isAnimating = false
                    close()
                }
                else {
                    delay(frameRate)
                }
            }
        }
        awaitClose {
            isAnimating = false
            job.cancel()
        }
    }.buffer(if (backPressured) 0 else Int.MAX_VALUE).distinctUntilChanged().flowOn(Dispatchers.Default)
}

/**
 * Default interpolator: linear progress.
 */
private fun identity(f: Float) = f
