/*
 * Transition that applies the result straight to the target: a success passes its image to
 * onSuccess, an error passes its image to onError.
 */
package unnamed

class TargetTransition(
    private val target: TransitionTarget,
    private val result: RequestResult
) : Transition {

    /**
     * Builds one transition for each target and result.
     */
    class Factory : Transition.Factory {
        override fun create(target: TransitionTarget, result: RequestResult) =
            TargetTransition(target, result)
    }

    override fun transition() {
        when (val result = result) {
            is SuccessResult -> target.onSuccess(result.image)
            is ErrorResult -> target.onError(result.image)
        }
    }
}
