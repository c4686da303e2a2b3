package unnamed

import coil3.size.Size

/**
 * An interceptor for [ImageLoadRequest]s.
 */
interface ImageInterceptor {
    /**
     * Intercepts an [ImageLoadRequest].
     *
     * @param chain The current [Chain], providing access to the [ImageLoadRequest].
     * @return The [ImageLoadResult] for the given [ImageLoadRequest].
     */
    suspend fun intercept(chain: Chain): ImageLoadResult

    /**
     * Passed to intercept; exposes the request being handled and its Size.
     */
    interface Chain {
        /**
         * The current [ImageLoadRequest].
         */
        val request: ImageLoadRequest

        /**
         * The current [Size].
         */
        val size: Size

    }
}
