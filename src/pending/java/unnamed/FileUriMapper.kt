package unnamed

import java.io.File

/**
 * Maps a [File] to a uri with the "file" scheme.
 */
class FileUriMapper: Mapper<File, ImageUri> {
    override fun map(data: File, options: Options): ImageUri {
        // File.path is used as given, so a relative file yields a relative path.
        return buildUri(scheme = "file", path = data.path)
    }
}
