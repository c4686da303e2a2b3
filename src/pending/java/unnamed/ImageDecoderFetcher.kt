/*
 * Decodes an image source into a bitmap through the platform ImageDecoder, while a shared
 * semaphore limits how many decodes run at once. loadValue takes a permit, asks MappingCalculator
 * for a destination size once the header is read, sets a scaled target size when needed, applies
 * the load options through configure, and returns the bitmap with a flag telling whether it was
 * downsampled. Factory builds the decoder source from a request result and returns null when no
 * source can be made.
 */
package unnamed

import android.graphics.ImageDecoder
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

/** [AsyncResultSource] that decodes images with the [ImageDecoder] APIs. */
@RequiresApi(29)
internal class ImageDecoderFetcher(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    private val options: LoadOptions,
    private val parallelismLock: Semaphore,
) : AsyncResultSource {

    override suspend fun loadValue(): CallResult {
        // The permit is taken before the try block, so the finally block releases only a permit
        // that is actually held.
        parallelismLock.acquire()
        try {
            // use closes the underlying resource after decoding, whether decoding succeeds or
            // throws.
            return closeable.use {
                var isSampled = false
                // The lambda runs after the header is decoded, so the real dimensions are known
                // before any pixel memory is allocated.
                val bitmap = ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                    val size = info.size
                    val width = size.width
                    val height = size.height
                    val dstSize = MappingCalculator.computeSize(
                        srcWidth = width,
                        srcHeight = height,
                        dstSize = options.size,
                        scale = options.scale,
                        maxSize = options.maxBitmapSize,
                    )
                    val (dstWidth, dstHeight) = dstSize
                    // Resizing is skipped when the source reports a non-positive dimension or
                    // already matches the destination size.
                    if (width > 0 && height > 0 && (width != dstWidth || height != dstHeight)) {
                        val multiplier = MappingCalculator.computeScale(
                            srcWidth = width,
                            srcHeight = height,
                            dstWidth = dstWidth,
                            dstHeight = dstHeight,
                            scale = options.scale
                        )
                        // A multiplier below 1 means downscaling: for 4000x3000 with multiplier
                        // 0.25 the target becomes 1000x750 and the result is flagged as sampled.
                        // Upscaling is applied only when exactness is EXACT.
                        isSampled = multiplier < 1
                        if (isSampled || options.exactness == Exactness.EXACT) {
                            val scaledWidth = (width * multiplier).roundToInt()
                            val scaledHeight = (height * multiplier).roundToInt()
                            decoder.setTargetSize(scaledWidth, scaledHeight)
                        }
                    }
                    // Decoder settings take effect only inside this header callback, so they are
                    // applied here and not after decodeBitmap returns.
                    decoder.configure()
                }
                CallResult(asBitmapWrapper(bitmap), isSampled)
            }
        } finally {
            parallelismLock.release()
        }
    }

    private fun ImageDecoder.configure() {
        allocator = if (options.bitmapConfig.isHardware) {
            ImageDecoder.ALLOCATOR_HARDWARE
        } else {
            ImageDecoder.ALLOCATOR_SOFTWARE
        }
        memorySizePolicy = if (options.allowRgb565) {
            ImageDecoder.MEMORY_POLICY_LOW_RAM
        } else {
            ImageDecoder.MEMORY_POLICY_DEFAULT
        }
        if (options.colorSpace != null) {
            setTargetColorSpace(options.colorSpace)
        }
        // Pixels stay unpremultiplied only when the options turn premultiplied alpha off.
        isUnpremultipliedRequired = !options.premultipliedAlpha
    }

    class Factory(
        private val parallelismLock: Semaphore,
    ) : AsyncResultSource.ResultSourceFactory {

        override fun create(
            result: RequestResult,
            options: LoadOptions,
            imageLoader: ImageLoader
        ): AsyncResultSource? {
            // With no usable source this factory declines the request by returning null.
            val source = ImageSources.createSource(result.closeable, options, false) ?: return null
            return ImageDecoderFetcher(source, result.closeable, options, parallelismLock)
        }
    }
}
