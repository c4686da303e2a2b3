/*
 * Pairs a Uri with a path string, and two instances are equal only when both fields match.
 */
package unnamed

import android.net.Uri

class ImageFile(val uri: Uri, val path: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFile) return false

        if (uri != other.uri) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields equals compares, so equal instances hash alike.
        var result = uri.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageFile(uri=$uri, path=$path)"
    }

}
