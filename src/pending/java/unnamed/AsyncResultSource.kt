/*
 * A suspending loader of an optional CallResult, plus a factory that may return null.
 */
package unnamed

interface AsyncResultSource {
    suspend fun loadValue(): CallResult?

    fun interface ResultSourceFactory {
        fun create(
            result: RequestResult,
            options: LoadOptions,
            imageLoader: ImageLoader
        ): AsyncResultSource?
    }
}
