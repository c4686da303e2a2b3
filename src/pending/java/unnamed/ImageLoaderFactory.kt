/*
 * Wraps an ImageLoader in ImageLoaderMemoryCallbacks and returns it typed as MemoryCallbacks.
 */
package unnamed

object ImageLoaderFactory {
    fun create(imageLoader: ImageLoader): MemoryCallbacks {
        return ImageLoaderMemoryCallbacks(imageLoader)
    }
}
