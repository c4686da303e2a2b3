/*
 * Serves image requests from the in-memory cache and stores decoded results in it. computeCacheKey
 * builds the key, readCache looks it up and keeps the entry only if isCacheValid passes,
 * newMemoryCacheResult wraps a hit as a success, and writeCache stores a new decode. The sampled
 * flag and the disk key travel between writer and readers in each value's extras map.
 */
package unnamed

import coil3.size.Size
import coil3.size.isOriginal
import coil3.size.pxOrElse
import kotlin.math.abs

public class ImageCacheHelper(
    private val imageLoader: ImageLoaderHolder,
    private val requestService: RequestService,
    logger: Logger?,
) {
    /**
     * Null when the extras lack the key or hold a value that is not a String.
     */
    private fun MemoryCache.Value.readDiskCacheKey(): String? {
        return extras["coil#disk_cache_key"] as? String
    }

    private fun MemoryCache.Value.isSampled(): Boolean {
        return extras["coil#is_sampled"] as? Boolean ?: false
    }

    /**
     * The checks run in order, and the first one that applies decides whether the cached image is
     * big enough.
     */
    private fun isSizeSufficient(
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        cacheValue: MemoryCache.Value,
        size: Size,
        scale: FitMode,
    ): Boolean {
        val isSampled = cacheValue.isSampled()
        // An original-size request accepts only an image that was not sampled down.
        if (size.isOriginal) {
            return !isSampled
        }

        // A recorded transformation size must equal the requested size when compared as a string.
        val requestedSize = cacheKey.extras["coil#transformation_size"]
        if (requestedSize != null) {
            return requestedSize == size.toString()
        }

        val srcWidth = cacheValue.image.width
        val srcHeight = cacheValue.image.height

        // Undefined dimensions become Int.MAX_VALUE.
        val dstWidth = size.width.pxOrElse { Int.MAX_VALUE }
        val dstHeight = size.height.pxOrElse { Int.MAX_VALUE }

        val multiplier = computeScale(srcWidth, srcHeight, dstWidth, dstHeight, scale)

        val allowInexact = request.precision == Precision.INEXACT
        if (allowInexact) {
            // For INEXACT, allow the image to match either the destination width or height.
            val cappedMultiplier = multiplier.coerceAtMost(1.0)

            // For example, src 100x50, dst 200x200 and a multiplier of 2.0 capped to 1.0 give gaps
            // of 100 and 150, so this check fails.
            if (
                abs(dstWidth - srcWidth * cappedMultiplier) <= 1 ||
                abs(dstHeight - cappedMultiplier * srcHeight) <= 1
            ) {
                return true
            }
        } else {
            // For EXACT, the image must match both the destination width and height to within one pixel.
            if (
                (dstWidth.isUndefined || abs(dstWidth - srcWidth) <= 1) &&
                (dstHeight.isUndefined || abs(dstHeight - srcHeight) <= 1)
            ) {
                return true
            }
        }

        // An EXACT request that missed the pixel check fails unless the scale is exactly 1.0.
        if (multiplier != 1.0 && !allowInexact) {
            return false
        }
        // Otherwise only a sampled image that would need upscaling is refused, so the example
        // above passes when it was not sampled.
        return !(multiplier > 1.0) || !isSampled
    }

    /**
     * Returns null when memory reads are disabled, there is no cache, the key misses, or the entry
     * fails isCacheValid.
     */
    public fun readCache(
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        size: Size,
        scale: FitMode,
    ): MemoryCache.Value? {
        // Fast path: read from the memory cache.
        return if (request.options.readEnabled) {
            imageLoader.memoryCache()?.get(cacheKey)
                ?.takeIf { isCacheValid(request, cacheKey, it, size, scale) }
        } else {
            null
        }
    }

    public fun isCacheValid(
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        cacheValue: MemoryCache.Value,
        size: Size,
        scale: FitMode,
    ): Boolean = requestService.isValid(request, cacheValue) &&
        isSizeSufficient(request, cacheKey, cacheValue, size, scale)

    public fun computeCacheKey(
        request: ImageRequest,
        mappedData: Any,
        options: ConvertOptions,
        eventListener: RequestListener,
    ): MemoryCache.Key? {
        // Compute the memory cache key.
        return if (request.memoryCacheKey != null) {
            // An explicit memoryCacheKey from the request is used as it is, which skips the keyer
            // and the listener callbacks.
            MemoryCache.Key(
                key = request.memoryCacheKey,
                extras = request.memoryCacheKeyExtras,
            )
        } else {
            eventListener.onBeforeKeyed(request, mappedData)

            val baseCacheKey = imageLoader.components().key(mappedData, options)
            eventListener.onAfterKeyed(request, baseCacheKey)
            // A null base key makes the whole key null, which writeCache then rejects.
            if (baseCacheKey == null) return null

            val parameters = request.buildParameters(options)

            MemoryCache.Key(
                key = baseCacheKey,
                extras = parameters,
            )
        }
    }


    public fun newMemoryCacheResult(
        chain: RequestChain,
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        cacheValue: MemoryCache.Value,
    ): SuccessResult {
        return SuccessResult(
            image = cacheValue.image,
            request = request,
            dataSource = DataSource.MEMORY_CACHE,
            memoryCacheKey = cacheKey,
            diskCacheKey = cacheValue.readDiskCacheKey(),
            isSampled = cacheValue.isSampled(),
            isPlaceholderCached = chain.isPlaceholderCached
        )
    }

    public fun writeCache(
        cacheKey: MemoryCache.Key?,
        request: ImageRequest,
        result: DecodeResult,
    ): Boolean {
        // Skips storage when there is no key, when writes are disabled, or when the image is not
        // cacheable.
        if (cacheKey == null || !request.options.writeEnabled || !result.image.isCacheable()) {
            return false
        }

        val memoryCache = imageLoader.memoryCache() ?: return false

        val extras = LinkedHashMap<String, Any>()
        extras["coil#is_sampled"] = result.isSampled
        result.diskCacheKey?.let { extras["coil#disk_cache_key"] = it }
        memoryCache[cacheKey] = MemoryCache.Value(result.image, extras)
        return true
    }

    public companion object
}
