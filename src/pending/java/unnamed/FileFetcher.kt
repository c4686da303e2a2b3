/*
 * Fetches image data from file URIs. The factory returns a FileFetcher only when UriChecks accepts
 * the data as a file URI, and returns null otherwise. fetch opens the path on the file system from
 * the options, guesses the MIME type from the extension and marks the source as disk.
 */
package unnamed

import okio.Path.Companion.toPath

class FileFetcher(private val uri: UriComponents, private val options: LoadOptions) : Fetcher {

    class Factory : Fetcher.Factory<UriComponents> {
        override fun create(
            data: UriComponents,
            options:LoadOptions,
            imageLoader: ImageLoader
        ): Fetcher? {
            return if (!UriChecks.isFileUri(data)) {
                null
            } else {
                FileFetcher(data, options)
            }
        }
    }

    override suspend fun fetch(): FetchResult {
        // error throws IllegalStateException when the URI has no file path.
        val filePath = uri.filePath() ?: error("filePath == null")
        val file = filePath.toPath()
        return RequestResult(
            source = file.asImageSource(options.fileSystem),
            mimeType = MimeTypes.fromExtension(PathUtils.extension(file)),
            dataSource = DataSource.DISK
        )
    }
}
