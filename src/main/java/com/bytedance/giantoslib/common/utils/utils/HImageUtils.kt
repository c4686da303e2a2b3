package com.bytedance.giantoslib.common.utils.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import android.util.Size
import com.bytedance.giantoslib.common.utils.log.HLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object HImageUtils {

    private const val TAG = "HImageUtils"

    @JvmStatic
    fun saveRawdata(data: ByteArray, fileName: String): Boolean {
        var outputStream: FileOutputStream? = null

        try {
            // FileOutputStream replaces an existing file, and true is returned only after both
            // write and flush succeed.
            outputStream = FileOutputStream(File(fileName))
            outputStream.write(data)
            outputStream.flush()
            return true
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e, "HImageUtils saveRawdata %s fail", fileName)
        } finally {
            try {
                // Errors on close are ignored, because the result has already been decided.
                outputStream?.close()
            } catch (e: IOException) {
            }
        }
        return false
    }

    @Throws(IOException::class)
    @JvmStatic
    fun yuvToJpeg(
        data: ByteArray,
        format: Int,
        size: Size,
        quality: Int = 100
    ): ByteArray {
        // YuvImage accepts only the NV21 and YUY2 formats and throws IllegalArgumentException for
        // others; data must hold a full frame of size.
        val yuvImage = YuvImage(data, format, size.width, size.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The Rect covers the whole image, so nothing is cropped; quality runs from 0 to 100.
        yuvImage.compressToJpeg(
            Rect(0, 0, yuvImage.width, yuvImage.height),
            quality,
            byteArrayOutputStream
        )
        val bytes = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        return bytes
    }

    @JvmStatic
    fun jpegToBitmap(data: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply {
            // Rotating about the centre lets createBitmap size the output to the rotated bounds;
            // for example, a 640x480 bitmap rotated by 90 degrees comes out 480x640.
            setRotate(
                degrees,
                bitmap.width / 2F,
                bitmap.height / 2F
            )
        }
        // With filter set to false, pixels are sampled without smoothing, so angles that are not
        // multiples of 90 degrees give jagged edges.
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, fileName: String) {
        // Delegates with quality 100.
        saveBitmap(bitmap, fileName, 100)
    }

    @JvmStatic
    fun saveBitmap(target: Bitmap, fileName: String, quality: Int = 100) {
        val format: Bitmap.CompressFormat
        val lowercase = fileName.lowercase()
        // The substring test covers the whole lowercased path, and png is checked first, so
        // "/sdcard/png/a.jpg" is saved as PNG.
        format = if (lowercase.contains("png")) {
            Bitmap.CompressFormat.PNG
        } else if (lowercase.contains("jpg") || lowercase.contains("jpeg")) {
            Bitmap.CompressFormat.JPEG
        } else if (lowercase.contains("webp")) {
            Bitmap.CompressFormat.WEBP
        } else {
            // Names with no known substring fall back to JPEG.
            Bitmap.CompressFormat.JPEG
        }

        var bitmapStream: FileOutputStream? = null
        try {
            bitmapStream = FileOutputStream(File(fileName))
            // The PNG format ignores quality.
            target.compress(format, quality, bitmapStream)
            bitmapStream.flush()
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e, "HImageUtils saveBitmap %s fail", fileName)
        } finally {
            try {
                bitmapStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    @JvmStatic
    fun urlTransform(url: String?): String {
        if (url == null || url.isEmpty()) {
            return ""
        }

        return if (url.startsWith("http://") || url.startsWith("https://") || !url.startsWith("/")) {
            url
        } else {
            "file://$url"
        }
    }

    @JvmStatic
    fun uriTransform(url: String?): Uri {
        return Uri.parse(urlTransform(url))
    }
}
