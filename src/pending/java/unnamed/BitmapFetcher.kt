/*
 * Fetches an in-memory Bitmap by wrapping it in a BitmapDrawable built with the context's
 * resources. It returns the result as unsampled and marked as coming from memory. The Factory
 * creates one fetcher for each bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapFetcher(
    private val data: Bitmap,
    private val options: ConvertOptions,
) : Fetcher2 {
    override suspend fun fetch(): FetchResult {
        val drawable = BitmapDrawable(options.context.resources, data)
        return SourceResult(
            painter = wrapDrawable(drawable),
            isSampled = false,
            cacheLocation = CacheLocation.MEMORY,
        )
    }

    class Factory : Fetcher2.Factory<Bitmap> {
        override fun create(data: Bitmap, options: ConvertOptions, imageLoader: ImageLoader): Fetcher2 {
            return BitmapFetcher(data, options)
        }
    }
}
