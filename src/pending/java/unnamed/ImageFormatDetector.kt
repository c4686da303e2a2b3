package unnamed

import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

private val GIF87A_MAGIC: ByteString = "GIF87a".encodeUtf8()

private val GIF89A_MAGIC: ByteString = "GIF89a".encodeUtf8()

private val RIFF_MAGIC: ByteString = "RIFF".encodeUtf8()

private val WEBP_MAGIC: ByteString = "WEBP".encodeUtf8()

private val VP8X_MAGIC: ByteString = "VP8X".encodeUtf8()

private val FTYP_BOX: ByteString = "ftyp".encodeUtf8()

/**
 * These brands are compared at offset 8, where the major brand follows the four-byte 'ftyp' tag.
 */
private val MSF1_BRAND: ByteString = "msf1".encodeUtf8()
private val HEVC_BRAND: ByteString = "hevc".encodeUtf8()
private val HEVX_BRAND: ByteString = "hevx".encodeUtf8()
private val MIF1_BRAND: ByteString = "mif1".encodeUtf8()
private val HEIC_BRAND: ByteString = "heic".encodeUtf8()
private val HEIX_BRAND: ByteString = "heix".encodeUtf8()

/**
 * Check if an image is in HEIF format.
 */
fun DecodeUtils.isHeifImage(source: BufferedSource): Boolean {
  // The first four bytes hold the box size, so 'ftyp' is looked for at 4 and the brand at 8.
  return hasFtypBox(source) &&
    (source.rangeEquals(8, MSF1_BRAND) || source.rangeEquals(8, HEVC_BRAND) || source.rangeEquals(8, HEVX_BRAND) ||
      source.rangeEquals(8, MIF1_BRAND) || source.rangeEquals(8, HEIC_BRAND) || source.rangeEquals(8, HEIX_BRAND))
}

/**
 * Check if a WebP image is animated.
 */
fun DecodeUtils.isAnimatedWebp(source: BufferedSource): Boolean {
  // VP8X sits after RIFF, size and WEBP at 12, and byte 20 is its first flags byte, where 0x02
  // marks animation. request(21) buffers bytes 0 to 20 first, so indexing buffer[20] stays in
  // range.
  return isWebp(source) &&
    source.rangeEquals(12, VP8X_MAGIC) &&
    source.request(21) &&
    (source.buffer[20].toInt() and 0x02 > 0)
}


/**
 * Check if an image is a GIF image.
 */
fun DecodeUtils.isGif(source: BufferedSource): Boolean {
  // Both GIF versions begin with a six-byte signature, and either one is accepted.
  return source.rangeEquals(0, GIF89A_MAGIC) ||
    source.rangeEquals(0, GIF87A_MAGIC)
}

/** Check if the source has an `ftyp` box at offset 4. */
fun DecodeUtils.hasFtypBox(source: BufferedSource): Boolean {
  return source.rangeEquals(4, FTYP_BOX)
}

/** Check if an image is a WebP image. */
fun DecodeUtils.isWebp(source: BufferedSource): Boolean {
  // Bytes 4 to 7 hold the RIFF size, so only 0 to 3 and 8 to 11 are compared.
  return source.rangeEquals(0, RIFF_MAGIC) && source.rangeEquals(8, WEBP_MAGIC)
}
