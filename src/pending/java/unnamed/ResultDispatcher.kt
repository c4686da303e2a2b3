/*
 * Delivers a load result to a target when run, calling onSuccess or onError with the result's
 * image; the nested factory builds one dispatcher per target and result.
 */
package unnamed

internal class ResultDispatcher(
    private val target: ViewDrawableProvider,
    private val result: LoadResult,
) : ThreadPool {

    override fun run() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.image)
            is ErrorResult -> target.onError(result.image)
        }
    }

    internal class DispatcherFactory : ThreadPool.Factory {

        override fun create(
            target: ViewDrawableProvider,
            result: LoadResult,
        ): ThreadPool = ResultDispatcher(target, result)
    }
}
