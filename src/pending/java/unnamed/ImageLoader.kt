/*
 * Loads bitmaps by URL in three tiers: a memory cache checked on the caller's thread, a disk cache
 * read on a dedicated HandlerThread, then a downloader. Hits from disk or network are delivered on
 * the main looper, while a memory hit is delivered at once on the calling thread. Downloaded
 * bitmaps are written into both caches on the worker thread before the callback runs. One lazily
 * created instance owns the thread and both caches, and the disk-cache trim queued in the
 * constructor runs before any lookup queued later. loadInto wraps loadBitmap to fill an ImageView,
 * and loadBitmapWithError also reports failures to its listener.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import org.json.JSONObject

internal class ImageLoader {
    /**
     * Started in the constructor; every disk-cache read and write and every cache update after a
     * download runs on this thread through handler.
     */
    private val thread = HandlerThread("CJPay ImageLoader Thread")

    private val handler: Handler
    private val memoryCache: BitmapCache
    private val diskCache: ImageDiskCache
    private val downloader: ImageDownloader

    private constructor() {

        AnalyticsHub.getInstance().registerPackage("com.android.ttcjpaysdk.base.imageloader")

        thread.start()
        handler = Handler(thread.looper)
        memoryCache = BitmapCache()
        diskCache = ImageDiskCache()
        downloader = ImageDownloader()
        // Posted first, so the trim finishes before any lookup that a caller queues later.
        handler.post { diskCache.trimCache() }
    }

    fun loadInto(activity: Activity?, url: String?, imageView: ImageView?) {
        if (TextUtils.isEmpty(url) || activity == null || imageView == null) return
        loadBitmap(url, object : ImageCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // A null bitmap also returns here, because null != false is true; a finishing
                // activity is skipped so a closing screen's view is not updated.
                if (bitmap?.isRecycled != false || activity.isFinishing) return

                imageView.setImageBitmap(bitmap)
            }
        })
    }

    // Memory cache first, then the disk cache on the worker thread, then the downloader.
    fun loadBitmap(url: String?, listener: ImageCallback?) {
        // An empty or null URL returns without calling the listener at all.
        if (TextUtils.isEmpty(url)) return

        // A memory hit calls the listener synchronously on the caller's thread, not on the main
        // looper.
        var bitmap: Bitmap? = memoryCache.get(url!!)
        if (bitmap?.isRecycled == false) {
            listener?.onBitmapLoaded(bitmap)
            return
        }
        handler.post(Runnable {
            bitmap = diskCache.getBitmap(url)
            if (bitmap?.isRecycled == false) {
                // A disk hit is promoted into memory so the next request is served without
                // touching the worker thread.
                memoryCache.put(url, bitmap!!)
                Handler(Looper.getMainLooper()).post {
                    listener?.onBitmapLoaded(bitmap)
                }
                return@Runnable
            }
            downloader.loadImage(
                url,
                object : ImageDownloader.OnBitmapLoadListener {
                    override fun onBitmapLoaded(bitmap: Bitmap?) {
                        if (bitmap?.isRecycled == false) {
                            // Re-posted to the worker so both caches are written from that thread,
                            // whatever thread the downloader calls back on.
                            handler.post(Runnable {
                                memoryCache.put(url, bitmap!!)
                                diskCache.putBitmap(url, bitmap)
                                Handler(Looper.getMainLooper()).post {

                                    listener?.onBitmapLoaded(bitmap)
                                }
                            })
                        } else {
                            // In this variant a failed download never reaches the listener; it is
                            // only reported with the URL.
                            val jsonObj = JSONObject()
                            jsonObj.put(
                                "url",
                                url
                            )
                            CashierManager.getInstance().reportMonitorEvent("wallet_rd_image_loader_failed", jsonObj)
                        }
                    }
                }
            )
        })
    }

    /**
     * Same lookup order as loadBitmap, but a failed download also posts onBitmapFailed to the main
     * looper.
     */
    fun loadBitmapWithError(url: String?, listener: ImageCallbackWithError?) {
        if (TextUtils.isEmpty(url)) return

        var bitmap: Bitmap? = memoryCache.get(url!!)
        if (bitmap?.isRecycled == false) {
            listener?.onBitmapLoaded(bitmap)
            return
        }
        handler.post(Runnable {
            bitmap = diskCache.getBitmap(url)
            if (bitmap?.isRecycled == false) {
                memoryCache.put(url, bitmap!!)
                Handler(Looper.getMainLooper()).post {
                    listener?.onBitmapLoaded(bitmap)
                }
                return@Runnable
            }
            downloader.loadImage(
                url,
                object : ImageDownloader.OnBitmapLoadListener {
                    override fun onBitmapLoaded(bitmap: Bitmap?) {
                        if (bitmap?.isRecycled == false) {
                            handler.post(Runnable {
                                memoryCache.put(url, bitmap!!)
                                diskCache.putBitmap(url, bitmap)
                                Handler(Looper.getMainLooper()).post(
                                    Runnable {
                                        listener?.onBitmapLoaded(bitmap)
                                    }
                                )
                            })
                        } else {
                            Handler(Looper.getMainLooper()).post(
                                Runnable {
                                    // The failure callback always receives null here.
                                    listener?.onBitmapFailed(null)
                                }
                            )

                            val jsonObj = JSONObject()
                            jsonObj.put(
                                "url",
                                url
                            )
                            CashierManager.getInstance().reportMonitorEvent("wallet_rd_image_loader_failed", jsonObj)
                        }
                    }
                }
            )
        })
    }

    companion object {
        /**
         * SYNCHRONIZED ensures the constructor, which starts the thread and registers with
         * AnalyticsHub, runs only once across threads.
         */
        val instance: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoader() }
    }

    interface ImageCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    interface ImageCallbackWithError {
        fun onBitmapLoaded(bitmap: Bitmap?)
        fun onBitmapFailed(bitmap: Bitmap?)
    }
}
