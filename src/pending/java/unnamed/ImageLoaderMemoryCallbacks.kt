/*
 * Listens for system memory and configuration callbacks for an image loader and shrinks its caches
 * under pressure. The loader is held weakly. register attaches the callbacks once to the loader's
 * application context. Any callback that finds the loader collected calls release, which
 * unregisters; the isDestroyed flag makes it run only once. Every method is synchronized on this
 * instance, so appContext and isDestroyed are read and written one call at a time.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference

/**
 * 一个 [MemoryCallbacks]，监听配置更改事件
 * 和应用程序运行时的内存不足事件。
 */
class ImageLoaderMemoryCallbacks(imageLoader: ImageLoader) : MemoryCallbacks, ComponentCallbacks2 {

    private val imageLoaderRef = WeakReference(imageLoader)
    private var appContext: Context? = null
    private var isDestroyed = false

    @Synchronized
    override fun register() {
        val imageLoader = imageLoaderRef.get()
        if (imageLoader != null) {
            // 需要回调来监听运行应用程序的内存不足事件。
            if (appContext == null) {
                appContext = imageLoader.components.applicationContext.apply {
                    registerComponentCallbacks(this@ImageLoaderMemoryCallbacks)
                }
            }
        } else {
            release()
        }
    }

    @Synchronized
    fun release() {
        if (isDestroyed) return
        isDestroyed = true

        appContext?.unregisterComponentCallbacks(this)
        imageLoaderRef.clear()
    }

    @Synchronized
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (imageLoaderRef.get() == null) release()
    }

    @Synchronized
    override fun onLowMemory() {
        // Routes through onTrimMemory with level 80, which is at least TRIM_MEMORY_BACKGROUND, so
        // the memory cache is cleared fully.
        onTrimMemory(TRIM_MEMORY_COMPLETE)
    }

    @Suppress("DEPRECATION")
    @Synchronized
    override fun onTrimMemory(level: Int) {
        val imageLoader = imageLoaderRef.get()
        if (imageLoader != null) {
            imageLoader.components.trimMemory()

            // Background or higher empties the cache. Running-low levels halve it, so a size of 10
            // MB becomes 5 MB. Lower levels only trim components.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                imageLoader.memoryCache?.clear()
            } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                imageLoader.memoryCache?.let { it.trimToSize(it.size / 2) }
            }
        } else {
            release()
        }
    }

    private companion object {
        private const val TRIM_MEMORY_COMPLETE = 80
    }
}
