package unnamed

import android.graphics.Bitmap
import android.text.TextUtils

class BitmapMemoryCache {
    // Sized to an eighth of the VM's maximum memory, in kilobytes
    private val cache = BitmapLruCache((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)

    operator fun get(key: String?): Bitmap? {
        // Null or empty keys and recycled bitmaps are treated as misses.
        if (!TextUtils.isEmpty(key)) {
            val bitmap = cache.get(key)
            if (bitmap != null && !bitmap.isRecycled) {
                return bitmap
            }
        }
        return null
    }

    fun put(key: String?, value: Bitmap?) {
        // Null or recycled bitmaps are never stored.
        if (cache != null && value != null && !value.isRecycled) {
            cache.put(key, value)
        }
    }
}
