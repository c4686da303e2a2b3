package unnamed

/**
 * The result of decoding an image.
 *
 * @param image The decoded image.
 * @param isSampled True if the image was sampled while decoding.
 */
data class DecodeResult(
    val image: Painter,
    val isSampled: Boolean,
)
