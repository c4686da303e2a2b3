/*
 * Keeps bitmaps as PNG files in a fixed subfolder of the app cache directory, each named by the
 * MD5 hex of its key, and reads them back. Every read first deletes the oldest files until at most
 * 20 remain; trimCache also removes files untouched for more than a day before doing the same
 * count trim. Errors are printed and swallowed, so callers get null or nothing instead of an
 * exception, and a read that throws deletes the file it was reading.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

/**
 * 磁盘缓存类
 */
class ImageDiskCache {
    /**
     * Set once in init and used by every file operation; it stays null only if the init block
     * throws.
     */
    private var cacheDirPath: String? = null

    /**
     * Upper bound kept by trimByCount; any files above it are deleted oldest first.
     */
    private val maxFileCount = 20
    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, which still fits in an Int.
     */
    private val maxAgeMillis = 1000 * 60 * 60 * 24

    init {
        try {
            val context = CJPayConfig.applicationContext
            val dirPath = context?.cacheDir?.absolutePath
            cacheDirPath = "$dirPath/CJPayImageLoader"
        } catch (e: Exception) {
        }
    }

    /**
     * 按数量清理缓存
     */
    private fun trimByCount() {
        try {
            val dir = File(cacheDirPath)
            if (dir.isDirectory && dir.exists()) {
                // Sorted by ascending lastModified, so index 0 is the oldest file.
                val files = sortByModified(ArrayList(dir.listFiles().asList()))
                if (files != null && files.size > maxFileCount) {
                    // With 25 files, indices 0 to 4, the five oldest, are deleted and 20 remain.
                    for (i in 0 until files.size - maxFileCount) { // 按缓存的文件数量清理
                        files.get(i).delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清理过期的缓存
     */
    private fun deleteExpired() {
        try {
            val dir = File(cacheDirPath)
            if (dir.isDirectory && dir.exists()) {
                val files = dir.listFiles()
                for (f in files) {
                    // A file last written 25 hours ago gives 90,000,000 > 86,400,000 and is
                    // deleted.
                    if (System.currentTimeMillis() - f.lastModified() > maxAgeMillis) { // 删除规定天数之前的缓存文件
                        f.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除指定的缓存文件
     */
    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * 按修改时间排序
     */
    private fun sortByModified(files: ArrayList<File>): ArrayList<File>? {
        if (files != null && files.size > 0) {
            Collections.sort(files, LastModifiedComparator)
        }
        return files
    }

    /**
     * 实现 Comparator 接口以提供排序方法
     */
    private object LastModifiedComparator : Comparator<File> {
        /**
         * Compares the timestamps directly instead of subtracting them, so a large gap cannot
         * overflow an Int result.
         */
        override fun compare(file1: File, file2: File): Int {
            return when {
                file1.lastModified() < file2.lastModified() -> {
                    -1
                }
                file1.lastModified() == file2.lastModified() -> {
                    0
                }
                else -> {
                    1
                }
            }
        }
    }

    /**
     * 将字符串转化为 MD5
     */
    private fun md5(string: String?): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val bytes = md5.digest(string!!.toByteArray())
            val result = StringBuilder()
            for (b in bytes) {
                // Masking with 0xff maps the signed byte to 0–255: byte -1 becomes "ff", and 10
                // becomes "a", padded to "0a" so each byte gives two digits.
                var temp = Integer.toHexString(b.toInt() and 0xff)
                if (temp.length == 1) {
                    temp = "0$temp"
                }
                result.append(temp)
            }
            return result.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    fun trimCache() {
        // Expired files go first, so the count trim only sees what is left.
        deleteExpired()
        trimByCount()
    }

    fun getBitmap(key: String?): Bitmap? {
        // Trimming on each lookup bounds the folder even when trimCache is never called; putBitmap
        // does not trim.
        trimByCount()
        var mk: String? = null
        try {
            mk = md5(key)
            val file = File(cacheDirPath, mk)
            if (file.exists()) {
                // The use block closes the stream after decoding; data that cannot be decoded
                // gives a null bitmap and so a null result.
                val bitmap = FileInputStream(file).use { fis -> BitmapFactory.decodeStream(fis) }
                return if (bitmap != null && !bitmap.isRecycled) {
                    bitmap
                } else null
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            if (mk != null) {
                // A file that fails to read is removed, so the next lookup for that key misses
                // instead of failing again.
                deleteFile("$cacheDirPath/$mk")
            }
        }
        return null
    }

    fun putBitmap(key: String?, value: Bitmap?) {
        // Recycled bitmaps cannot be compressed and are skipped; a null value only makes sure the
        // folder exists.
        if (value != null && value.isRecycled) {
            return
        }
        try {
            val mk = md5(key)
            val file = File(cacheDirPath, mk)
            val pf = file.parentFile

            // The folder may not exist before the first write, so it is created here; reads never
            // create it.
            if (!pf.exists()) {
                pf.mkdirs()
            }
            if (value != null) {
                // PNG is lossless and ignores the quality value; an existing file for the same key
                // is overwritten.
                FileOutputStream(file).use { fos -> value.compress(Bitmap.CompressFormat.PNG, 100, fos) }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
