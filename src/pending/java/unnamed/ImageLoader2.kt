/*
 * Loads a bitmap over HTTP: loadImage checks the URL and hands the download to NetworkManager,
 * whose StreamBitmapCallback decodes the returned stream and reports the bitmap to the listener.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import okhttp3.HttpUrl
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * 图片加载（http）
 */
class ImageLoader2 {


    interface OnBitmapLoadListener {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    fun loadImage(url: String?, onNetworkListener: OnBitmapLoadListener?) {
        // An empty or unparsable URL returns silently, so the listener is never called.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            return
        }
        NetworkManager.downloadFile(url, StreamBitmapCallback(onNetworkListener), true)
    }

    class StreamBitmapCallback internal constructor(
        private val mListener: OnBitmapLoadListener?
    ) :
        BitmapLoadCallback {

        override fun onSuccess(inputStream: InputStream?) {
            if (inputStream == null) {
                mListener?.onBitmapLoaded(null)
                return
            }
            var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
            // If direct decoding yields null, the bytes the stream still gives are buffered 2048
            // at a time and decoded from the array, with one final decodeStream attempt.
            if (bitmap == null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val bytes = ByteArray(2048)
                var len: Int = inputStream.read(bytes, 0, 2048)
                try {
                    while (len != -1) {
                        byteArrayOutputStream.write(bytes, 0, len)
                        len = inputStream.read(bytes, 0, 2048)
                    }
                } catch (e: Exception) {
                    // A read error is only printed; the finally block still decodes whatever bytes
                    // were collected.
                    e.printStackTrace()
                } finally {
                    val imgbytes: ByteArray = byteArrayOutputStream.toByteArray()
                    bitmap = BitmapFactory.decodeByteArray(imgbytes, 0, imgbytes.size)
                    byteArrayOutputStream.close()
                    if (null == bitmap) {
                        bitmap = BitmapFactory.decodeStream(inputStream)
                    }
                }
            }
            // Only this path posts to the main looper; the null-stream and onFailure paths call
            // the listener on the current thread, and the stream is closed after the post is
            // queued.
            Handler(Looper.getMainLooper()).post { mListener?.onBitmapLoaded(bitmap) }
            inputStream.close()
        }

        override fun onFailure() {
            mListener?.onBitmapLoaded(null)
        }
    }
}
