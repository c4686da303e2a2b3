package unnamed

/**
 * The result of an animation, which contains the end reason and the last state of the animation.
 */
class AnimationResult<T, V : AnimationVector>(
    val endState: AnimationState<T, V>,
    val endReason: AnimationEndReason
) {
    /**
     * The string lists the end reason before the end state.
     */
    override fun toString() = "AnimationResult(endReason=$endReason, endState=$endState)"
}
