/*
 * Static helper for Java callers that routes three animation vectors through an AnimationState2.
 * The returned vector is whatever applyResult produces, so the state decides all the math.
 */
package unnamed

object UdOperations {
    // 先计算结果，再连同三个输入一起交给applyResult
    @JvmStatic
    fun combine(
        state: AnimationState2,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return state.applyResult(
            state.computeResult(initialValue, targetValue, initialVelocity),
            initialValue,
            targetValue,
            initialVelocity
        )
    }
}
