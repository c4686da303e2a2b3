/*
 * Declares a one-method test on a MIME type and a buffered source, plus three ready-made instances
 * built from ImageMimeTypes function references.
 */
package unnamed

import kotlin.jvm.JvmField

import okio.BufferedSource

fun interface MimeMatcher {
  fun matches(mimeType: String?, source: BufferedSource): Boolean

  companion object {
    @JvmField
    val TEXT_MATCHER: MimeMatcher = ImageMimeTypes::isDecodableNever

    @JvmField
    val JSON_MATCHER: MimeMatcher = ImageMimeTypes::isModernImageMime

    @JvmField
    val STREAM_MATCHER: MimeMatcher = ImageMimeTypes::isDecodableAlways
  }
}
