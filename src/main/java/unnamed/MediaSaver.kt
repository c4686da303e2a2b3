/*
 * Copies content between Uris and saves images into the shared Pictures collection, doing all I/O
 * on Dispatchers.IO so callers may suspend from the main thread. copyUri streams a source into a
 * given destination and throws when either stream can't be opened. saveImage first inserts a
 * MediaStore row named from the current time and the source's MIME type, then copies the bytes
 * into that row.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSaver @Inject constructor(
    @ApplicationContext val context: Context
) {

    /**
     * The use blocks close both streams even if copyTo throws. The ?: throws fire only when
     * opening a stream returns null.
     */
    suspend fun copyUri(uri: Uri, destinationUri: Uri) = withContext(Dispatchers.IO) {
        // 1. 从 URI 获取 InputStream
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            // 2. 获取目标 URI 的 OutputStream
            context.contentResolver.openOutputStream(destinationUri)?.use { outputStream ->
                // 3. 将数据从输入流拷贝到输出流
                inputStream.copyTo(outputStream)
            } ?: throw RuntimeException("download failed, cannot open destination")
        } ?: throw RuntimeException("download failed, cannot open source")
    }

    // 保存媒体文件到系统相册
    suspend fun saveImage(
        uri: Uri,
    ): Unit? = withContext(Dispatchers.IO) {
        // 推断 MIME 类型
        val mimeType = context.contentResolver.getType(uri)
        // Unknown or null MIME types fall back to jpg, so image/webp gets a .jpg name while the
        // stored MIME_TYPE stays image/webp.
        val extension = when (mimeType) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/gif" -> "gif"
            else -> "jpg"
        }

        val fileName = "Notes_${System.currentTimeMillis()}.$extension"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH needs Android 10 (Q); on older versions no folder is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }

        // insert returns null when the row can't be created, and that null becomes an exception.
        val destUri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: throw RuntimeException("download failed, Server error")

        // Unlike copyUri, a stream that fails to open makes this return null instead of throwing,
        // and the inserted row is kept.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            context.contentResolver.openOutputStream(destUri)?.use { outputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // The loop stops when read returns -1 at end of stream, or 0. For 2500 bytes it
                // writes 1024, then 1024, then 452.
                while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
        }
    }
}
