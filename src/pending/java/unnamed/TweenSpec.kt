/*
 * A float animation that waits `delay` ms, then eases from the initial to the target value over
 * `duration` ms. It derives velocity from finite differences of the value curve.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class TweenSpec(
    private val duration: Int,
    private val delay: Int,
    private val easing: Easing
) : FloatAnimationSpec {
    private val durationNanos = duration * 1000000L
    private val delayNanos = delay * 1000000L

    /**
     * This finds the new offset time by taking [delayNanos] into account.
     */
    private fun offsetPlayTimeNanos(playTimeNanos: Long): Long {
        return FloatUtils.clamp(playTimeNanos - delayNanos, 0, durationNanos)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = offsetPlayTimeNanos(playTimeNanos)

        // A zero duration jumps straight to the target and avoids dividing by zero. With duration
        // 300, delay 100 and a play time of 250 ms, the offset time is 150 ms and the fraction is
        // 0.5.
        val rawFraction = if (duration == 0) 1f else clampedPlayTime / durationNanos.toFloat()
        val fraction = if (rawFraction < 0f) 0f else if (rawFraction > 1f) 1f else rawFraction
        return MathUtils.lerp(initialValue, targetValue, easing.transform(fraction))
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = offsetPlayTimeNanos(playTimeNanos)
        if (clampedPlayTime < 0) {
            return 0f
        } else if (clampedPlayTime == 0L) {
            return initialVelocity
        }

        // The value is sampled 1 ms before clampedPlayTime and at clampedPlayTime. Scaling the
        // difference by 1000 gives change per second.
        val start = getValueFromNanos(
            playTimeNanos = clampedPlayTime - 1_000_000,
            initialValue, targetValue, initialVelocity,
        )
        val end = getValueFromNanos(
            playTimeNanos = clampedPlayTime,
            initialValue, targetValue, initialVelocity,
        )
        return (end - start) * 1_000f
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // The total includes the delay. For example, 300 + 100 ms gives 400,000,000 ns.
        return (duration + delay) * 1_000_000L
    }
}
