/*
 * Builds and extracts zip archives on the local file system, logging any IOException through
 * HLogger and reporting the outcome as a Boolean instead of throwing. zip opens one
 * ZipOutputStream and hands each top-level file to zipFileOrDirectory, which recurses into
 * directories and extends the entry path by one folder name per level. unpackZip streams entries
 * into a base directory and uses isInsideDir to reject any entry whose canonical location falls
 * outside it.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.text.TextUtils

import com.bytedance.giantoslib.common.utils.log.HLogger

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtil {
    private const val TAG = "common-util"
    /**
     * A file source becomes a single entry named after the file. A directory source puts its
     * children at the archive root without the directory's own name, so zipping /a holding b/c.txt
     * yields the entry "b/c.txt".
     */
    fun zip(src: String?, dest: String?): Boolean {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest)) {
            return false
        }
        var result = false
        val srcFile = File(src)
        var zos: ZipOutputStream? = null
        return try {
            zos = ZipOutputStream(FileOutputStream(File(dest)))
            if (srcFile.isFile) {
                result = zipFileOrDirectory(zos, srcFile, "")
            } else {
                // an empty directory counts as success
                result = true
                // A null listing, as for an unreadable path or a non-directory, returns false, and
                // the finally block still closes the stream.
                for (file in srcFile.listFiles() ?: return false) {
                    result = zipFileOrDirectory(zos, file, "")
                    if (!result) break
                }
            }
            result
        } catch (e: IOException) {
            HLogger.tag(TAG).e(e)
            false
        } finally {
            if (zos != null) {
                try {
                    zos.flush()
                    zos.close()
                } catch (e: IOException) {
                    HLogger.tag(TAG).e(e)
                }
            }
        }
    }

    /**
     * Directories write no entry of their own, so an empty subdirectory leaves nothing in the
     * archive. The first failing child stops the walk and passes false upward.
     */
    private fun zipFileOrDirectory(out: ZipOutputStream?, fileOrDirectory: File?, curPath: String): Boolean {
        if (out == null || fileOrDirectory == null) {
            return false
        }
        var fis: FileInputStream? = null
        return try {
            if (!fileOrDirectory.isDirectory) {
                val buffer = ByteArray(4096)
                var bytes_read: Int
                fis = FileInputStream(fileOrDirectory)
                val entry = ZipEntry(curPath + fileOrDirectory.name)
                out.putNextEntry(entry)
                while (fis.read(buffer).also { bytes_read = it } != -1) {
                    out.write(buffer, 0, bytes_read)
                }
                out.closeEntry()
            } else {
                for (child in fileOrDirectory.listFiles() ?: return false) {
                    val completed = zipFileOrDirectory(out, child, curPath + fileOrDirectory.name + "/")
                    if (!completed) return false
                }
            }
            true
        } catch (ex: IOException) {
            HLogger.tag(TAG).e(ex)
            return false
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (ex: IOException) {
                    HLogger.tag(TAG).e(ex)
                }
            }
        }
    }

    /**
     * path and zipname are joined with no separator, so path must end with one, as in "/data/x/"
     * plus "a.zip". No parent directories are created for file entries, so those entries depend on
     * their directory entries appearing earlier in the archive. Otherwise opening the output fails
     * and the method returns false, leaving files already extracted in place.
     */
    fun unpackZip(path: String, zipname: String): Boolean {
        val `is`: InputStream
        val zis: ZipInputStream
        var filename: String
        try {
            `is` = FileInputStream(path + zipname)
            zis = ZipInputStream(BufferedInputStream(`is`))
            var ze: ZipEntry?
            val buffer = ByteArray(1024)
            var count: Int
            val baseDir = File(path)
            while (zis.getNextEntry().also { ze = it } != null) {
                filename = ze!!.name
                // An entry such as "../x" resolves outside baseDir; throwing sends it to the catch
                // below, which stops extraction and returns false.
                if (!isInsideDir(baseDir, File(path + filename))) {
                    throw IOException("Entry is outside of the target dir: $filename")
                }

                // Need to create directories if not exists, or
// it will generate an Exception...
                if (ze!!.isDirectory) {
                    File(path + filename).mkdirs()
                    continue
                }
                val fout = FileOutputStream(path + filename)
                while (zis.read(buffer).also { count = it } != -1) {
                    fout.write(buffer, 0, count)
                }
                fout.close()
                zis.closeEntry()
            }
            zis.close()
        } catch (e: IOException) {
            HLogger.tag(TAG).e(e, "unzip File failed")
            return false
        }
        return true
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator keeps a sibling such as /data/xy from matching the base /data/x,
        // while the equality check admits the base itself.
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }
}
