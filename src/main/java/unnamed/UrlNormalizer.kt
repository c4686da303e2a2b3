/*
 * Turns an image URL string into one that is either https or null. The string must parse as a URI
 * with a scheme: https passes through unchanged, http is upgraded only for media.example and its
 * subdomains, and everything else, including blank or null input, gives null.
 */
package unnamed

import java.net.URI
import java.util.Locale

fun String?.normalizeImageUrl(): String? {
    if (this.isNullOrBlank()) return null

    val uri = runCatching { URI(this) }.getOrNull() ?: return null
    val scheme = uri.scheme ?: return null

    return when {
        scheme.equals("https", ignoreCase = true) -> this
        scheme.equals("http", ignoreCase = true) -> {
            val host = uri.host?.lowercase(Locale.ROOT) ?: return null
            if (host == "media.example" || host.endsWith(".media.example")) {
                this.replaceRange(0, scheme.length, "https")
            } else {
                null
            }
        }
        else -> null
    }
}
