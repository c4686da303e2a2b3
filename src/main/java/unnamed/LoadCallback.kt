package unnamed

/**
 * A listener for reacting to image load-related callbacks.
 */
interface LoadCallback {

    /**
     * Called with the placeholder image.
     *
     * @param placeholder The placeholder image, or null.
     */
    fun onPlaceholder(placeholder: Painter?)

    /**
     * Called if the request completes successfully.
     *
     * @param result The raw result.
     */
    fun onResult(result: Painter)

    /**
     * Called if an error occurs while executing the request.
     *
     * @param error The image to be displayed if the request fails or null.
     */
    fun onError(error: Painter?)
}
