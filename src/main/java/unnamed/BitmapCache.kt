/*
 * Holds bitmaps in a string-keyed LRU cache whose entries are weighed in kilobytes; recycled
 * bitmaps are never stored and never returned.
 */
package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache

class BitmapCache {
    /**
     * Capacity is one eighth of the maximum heap in KB. For example, a 256 MB heap gives 262144 /
     * 8 = 32768 KB.
     */
    private val cache: BitmapLruCache = BitmapLruCache((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)

    operator fun get(key: String?): Bitmap? {
        if (!TextUtils.isEmpty(key)) {
            val bitmap = cache[key]
            // A bitmap that was recycled after it was cached counts as a miss.
            if (bitmap != null && !bitmap.isRecycled) {
                return bitmap
            }
        }
        return null
    }

    fun put(key: String?, value: Bitmap?) {
        if (cache != null && value != null && !value.isRecycled) {
            cache.put(key, value)
        }
    }

    class BitmapLruCache internal constructor(
        maxSize: Int
    ) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            return value.getByteCount() / 1024
        }
    }
}
