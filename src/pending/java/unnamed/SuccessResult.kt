package unnamed

/**
 * As a data class, equality compares every field, including image and request.
 */
data class SuccessResult(
    override val image: CanvasImage,
    override val request: ImageRequest,
    val dataSource: DataOrigin,
    /** The key used to store the image in the memory cache. */
    val memoryCacheKey: ImageCache2.CacheKey?,
    /** The key used to store the image in the disk cache. */
    val diskCacheKey: String?,
    /** True if the image is a sampled version of the original. */
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult
