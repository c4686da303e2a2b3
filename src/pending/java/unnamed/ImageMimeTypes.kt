/*
 * Gives three MIME predicates in decoder form: always true, always false, and one that accepts
 * four modern image types. None of them reads the source.
 */
package unnamed

import okio.BufferedSource

private val matcher: MimeMatcher.Companion = MimeMatcher.Companion

fun isDecodableAlways(mimeType: String?, source: BufferedSource): Boolean {
    return true
}

fun isModernImageMime(
    mimeType: String?,
    source: BufferedSource
): Boolean {
    // A null type gives false. The strings are compared exactly, so a different case does not
    // match.
    return mimeType != null &&
        (mimeType == "image/jpeg" ||
            mimeType == "image/webp" ||
            mimeType == "image/heic" ||
            mimeType == "image/heif")
}

fun isDecodableNever(mimeType: String?, source: BufferedSource): Boolean {
    return false
}
