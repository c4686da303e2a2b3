/*
 * Maps a URL or extension to a MIME type, checking MimeTypes before MimeTypeTable with the
 * lower-cased extension.
 */
package unnamed

import coil3.annotation.InternalCoilApi
import java.util.Locale

@InternalCoilApi
internal object MimeTypes2 {

    fun mimeTypeFromUrl(url: String): String? {
        if (url.isBlank()) return null
        // "a/b.PNG?x=1#f" reduces to "PNG"; a last segment without a dot gives an empty extension,
        // hence null.
        return mimeTypeFromExtension(url.substringBefore('#').substringBefore('?').substringAfterLast('/').substringAfterLast('.', ""))
    }

    fun mimeTypeFromExtension(extension: String): String? {
        if (extension.isBlank()) {
            return null
        }
        val normalisedExtension = extension.lowercase(Locale.ROOT)
        return MimeTypes.mimeTypeForExtension(normalisedExtension) ?: MimeTypeTable.map[normalisedExtension]
    }


}
