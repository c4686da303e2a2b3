/*
 * Animation spec backed by one reused spring object. OooO0OO and OooO0Oo convert play time to
 * whole milliseconds, set the target on the spring and evaluate it from the start value and
 * velocity. OooO0o0 scales the start offsets by visibilityThreshold and returns sr8's millisecond
 * estimate in nanoseconds.
 */
package unnamed

internal class SpringSpec(
    private val dampingRatio: Float = 1f,
    private val stiffness: Float = 1500f,
    private val visibilityThreshold: Float = 0.01f
) : el2 {
    private val spring = ur8(1f)

    init {
        spring.OooO0Oo(dampingRatio)
        spring.OooO0o(stiffness)
    }

    override fun OooO0OO(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // nanoseconds to milliseconds
        val playTime = playTimeNanos / 1_000_000L
        // The spring is shared across calls, so the target must be set before every evaluation.
        spring.OooO0o0(targetValue)
        return tp5.OooO0O0(spring.OooO0oO(initialValue, initialVelocity, playTime))
    }

    override fun OooO0Oo(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division drops partial milliseconds, so 1_999_999 ns gives 1 ms.
        val playTime = playTimeNanos / 1_000_000L
        spring.OooO0o0(targetValue)
        return tp5.OooO0OO(spring.OooO0oO(initialValue, initialVelocity, playTime))
    }

    override fun OooO0O0(initialValue: Float, targetValue: Float, initialVelocity: Float): Float = 0f

    override fun OooO0o0(initialValue: Float, targetValue: Float, initialVelocity: Float): Long {
        val undampedFreq = spring.OooO0O0()
        val dampingRatio = spring.OooO00o()
        val relativeDiffVelocity = initialVelocity / visibilityThreshold
        // With an initial value of 1, a target of 0 and a threshold of 0.01, this gives 100, and
        // the velocity is scaled the same way.
        val relativeDiffValue = (initialValue - targetValue) / visibilityThreshold

        val durationMillis = sr8.OooO0O0(
            undampedFreq, dampingRatio, relativeDiffVelocity, relativeDiffValue, 1f
        )
        // milliseconds to nanoseconds
        return durationMillis * 1_000_000L
    }
}
