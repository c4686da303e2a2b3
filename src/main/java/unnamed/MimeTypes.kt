/*
 * Looks up the MIME type for a file extension through Android's MimeTypeMap, or returns null.
 */
package unnamed

import android.webkit.MimeTypeMap

fun mimeTypeForExtension(extension: String): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
