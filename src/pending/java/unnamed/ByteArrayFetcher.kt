/*
 * Serves an in-memory byte array as fetch output: the nested factory makes one fetcher per array,
 * and fetch copies the bytes into an okio Buffer wrapped in an ImageSource tagged as memory data.
 */
package unnamed

import okio.Buffer

/**
 * A [Fetcher2] that fetches a [ByteArray].
 */
class ByteArrayFetcher(
    private val byteArray: ByteArray,
    private val options: ConvertOptions,
) : Fetcher2 {

    override suspend fun fetch(): FetchResult {
        val buffer = Buffer().apply { write(byteArray) }
        // No mime type is given, so the result declares none for these bytes.
        return SourceFetchResult(
            source = ImageSource(
                source = buffer,
                fileSystem = options.fileSystem,
            ),
            mimeType = null,
            dataSource = DataSource.MEMORY,
        )
    }

    class Factory : Fetcher2.Factory<ByteArray> {
        override fun create(data: ByteArray, options: ConvertOptions, imageLoader: ImageLoader): Fetcher2 {
            return ByteArrayFetcher(data, options)
        }
    }
}
