/*
 * Static helpers over java.io that read and write text files, derive file and folder names from
 * paths, and create, delete, empty, copy and size files and directory trees, plus gzip-and-Base64
 * packing of strings. writeFile calls makeDirs, which uses getFolderName, so parent folders exist
 * before writing; the delete helpers recurse into subdirectories through deleteFile. Most methods
 * catch or swallow I/O failures and report them as a Boolean, an empty string or null rather than
 * throwing. No state is kept between calls.
 */
package com.bytedance.giantoslib.common.utils

import android.text.TextUtils
import android.util.Base64
import com.bytedance.giantoslib.common.utils.log.HLogger
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Comparator
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object FileUtils {
    private const val TAG = "FileUtils"

    /**
     * Reads the whole file in the given charset and joins its lines with CRLF, dropping the final
     * line terminator. It returns null if the path is not a regular file and an empty string after
     * a logged read failure, so callers can tell those two cases apart.
     */
    fun readFile(filePath: String?, charsetName: String?): String? {
        val file = File(filePath)
        val fileContent = StringBuilder("")
        if (!file.isFile) {
            return null
        }
        var reader: BufferedReader? = null
        try {
            val `is` = InputStreamReader(FileInputStream(file), charsetName)
            reader = BufferedReader(`is`)
            var line: String? = ""
            while ((reader.readLine().also { line = it }) != null) {
                if (fileContent.isNotEmpty()) {
                    fileContent.append("\r\n")
                }
                fileContent.append(line)
            }
            return fileContent.toString()
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e)
        } finally {
            // Close failures are ignored so they cannot replace the content already returned.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: Exception) {
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun writeFile(filePath: String, content: String?, append: Boolean): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        var writer: FileWriter? = null
        try {
            makeDirs(filePath)
            writer = FileWriter(filePath, append)
            writer.write(content)
            return true
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e)
        } finally {
            if (writer != null) {
                try {
                    writer.close()
                } catch (e: Exception) {
                }
            }
        }
        return false
    }

    @JvmStatic
    fun writeFile(filePath: String, content: String?): Boolean {
        return writeFile(filePath, content, false)
    }

    fun getFileName(filePath: String): String {
        // Keeps the text after the last separator, e.g. "/a/b/c.txt" gives "c.txt"; with no
        // separator lastIndexOf is -1, so the start index is 0 and the whole path is returned.
        return if (TextUtils.isEmpty(filePath)) filePath else filePath.substring(
            filePath.lastIndexOf(File.separator) + 1
        )
    }

    fun getFolderName(filePath: String): String {
        if (TextUtils.isEmpty(filePath)) {
            return filePath
        }
        // "/a/b/c.txt" gives "/a/b"; a path with no separator has no folder part and gives an
        // empty string.
        val separatorIndex = filePath.lastIndexOf(File.separator)
        return if (separatorIndex == -1) "" else filePath.substring(0, separatorIndex)
    }

    /**
     * Creates every missing parent folder of filePath. Returns true if the folder already exists
     * as a directory or mkdirs succeeds, and false when the path has no folder part.
     */
    fun makeDirs(filePath: String): Boolean {
        val folderName: String = getFolderName(filePath)
        if (TextUtils.isEmpty(folderName)) {
            return false
        }
        val folder = File(folderName)
        return (folder.exists() && folder.isDirectory) || folder.mkdirs()
    }

    fun isFileExist(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val file = File(filePath)
        return file.exists() && file.isFile
    }

    fun isFolderExist(directoryPath: String?): Boolean {
        if (TextUtils.isEmpty(directoryPath)) {
            return false
        }
        val file = File(directoryPath)
        return file.exists() && file.isDirectory
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return true
        }
        val file = File(path)
        if (!file.exists()) {
            return true
        }
        if (file.isFile) {
            return file.delete()
        }
        if (!file.isDirectory) {
            return false
        }
        for (f in file.listFiles()) {
            if (f.isFile) {
                f.delete()
            } else if (f.isDirectory) {
                deleteFile(f.absolutePath)
            }
        }
        return file.delete()
    }

    @JvmStatic
    fun deleteChildFile(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return true
        }
        return deleteChildFile(File(path))
    }

    @JvmStatic
    fun deleteChildFile(file: File): Boolean {
        if (!file.exists()) {
            return true
        }
        if (file.isFile) {
            return true
        }
        if (!file.isDirectory) {
            return false
        }
        for (f in file.listFiles()) {
            if (f.isFile) {
                f.delete()
            } else if (f.isDirectory) {
                deleteFile(f.absolutePath)
            }
        }
        return true
    }

    /**
     * The Boolean from renameTo is discarded, so callers cannot tell whether the move happened.
     */
    fun renameFile(oldPath: String?, newPath: String?) {
        if (TextUtils.isEmpty(oldPath)) {
            return
        }
        if (TextUtils.isEmpty(newPath)) {
            return
        }
        val oldFile = File(oldPath)
        val newFile = File(newPath)
        oldFile.renameTo(newFile)
    }

    /**
     * Recursively removes everything under path, keeping path itself. Returns false if path is
     * missing or if list() returns null, as it does for a non-directory.
     */
    fun emptyDir(path: String?): Boolean {
        val dir = File(path)
        if (!dir.exists()) {
            return false
        }
        val children = dir.list()
        if (children != null) {
            for (filename in children) {
                val childFile = File(path, filename)
                // A subdirectory is emptied first because File.delete cannot remove a non-empty
                // directory.
                if (childFile.isDirectory) {
                    emptyDir(childFile.absolutePath)
                    childFile.delete()
                } else {
                    childFile.delete()
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Copies a file or directory tree to destPath by recursing once per child name. mkdir creates
     * only one level, so the parent of destPath must already exist, and any failed file copy is
     * silently skipped.
     */
    fun copyFolderContent(srcPath: String?, destPath: String?) {
        if (TextUtils.isEmpty(srcPath)) {
            return
        }
        if (TextUtils.isEmpty(destPath)) {
            return
        }
        val srcFile = File(srcPath)
        val destFile = File(destPath)
        if (srcFile.isDirectory) {
            if (!destFile.exists()) {
                destFile.mkdir()
            }
            for (sourceChild in srcFile.list()) {
                val childSrcFile = File(srcFile, sourceChild)
                val childDestFile = File(destFile, sourceChild)
                copyFolderContent(childSrcFile.absolutePath, childDestFile.absolutePath)
            }
        } else {
            var `in`: InputStream? = null
            var out: OutputStream? = null
            try {
                `in` = FileInputStream(srcFile)
                out = FileOutputStream(destFile)
                val buffer = ByteArray(1024)
                var length: Int
                // Copies in 1024-byte chunks until read reports end of stream with -1.
                while (`in`.read(buffer).also { length = it } > 0) {
                    out.write(buffer, 0, length)
                }
            } catch (e: Exception) {
                // copy failures are ignored
            } finally {
                try {
                    `in`?.close()
                } catch (e: Exception) {
                }
                try {
                    out?.close()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Lists the directory's entries sorted oldest first by modification time.
     */
    fun getOrderedFiles(filePath: String?): Array<File> {
        val targetFiles: Array<File> = File(filePath).listFiles()
        Arrays.sort(targetFiles, Comparator { file1: File, file2: File ->
            val diff = file1.lastModified() - file2.lastModified()
            if (diff > 0) {
                1
            } else if (diff == 0L) {
                0
            } else {
                -1
            }
        })
        return targetFiles
    }

    /**
     * Sums file sizes in bytes over the whole tree; a missing path gives 0, and directory entries
     * themselves add nothing.
     */
    fun getFileOrDirLength(file: File): Long {
        var length: Long = 0
        if (!file.exists()) {
            return length
        }
        if (file.isFile) {
            length = file.length()
        } else {
            val files: Array<File>? = file.listFiles()
            if (files != null) {
                for (f in files) {
                    length += getFileOrDirLength(f)
                }
            }
        }
        return length
    }

    /**
     * Gzips the UTF-8 bytes of rawData and Base64-encodes them without '=' padding, which
     * uncompress reverses. Empty input or a compression failure returns an empty string. Because
     * NO_WRAP is not set, Android's encoder inserts line breaks in long output.
     */
    fun compressString(rawData: String): String {
        if (rawData.isNotEmpty()) {
            val out = ByteArrayOutputStream()
            try {
                val gzip = GZIPOutputStream(out)
                gzip.write(rawData.toByteArray())
                // Closing the gzip stream writes its trailer, so it must happen before
                // out.toByteArray().
                gzip.close()
                return Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun uncompress(data: String): String {
        return if (data.isNotEmpty()) {
            // Must use the same NO_PADDING flag as compressString.
            val bytes = Base64.decode(data, Base64.NO_PADDING)
            val out = ByteArrayOutputStream()
            val bin = ByteArrayInputStream(bytes)
            var ungzip: GZIPInputStream? = null
            try {
                ungzip = GZIPInputStream(bin)
                val buffer = ByteArray(256)
                var n: Int
                // Reads 256-byte chunks until read returns -1.
                while (ungzip.read(buffer).also { n = it } >= 0) {
                    out.write(buffer, 0, n)
                }
                out.close()
                ungzip.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    out.close()
                    ungzip?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Output bytes are decoded as UTF-8, matching the encoding compressString gzips.
            String(out.toByteArray(), Charset.forName("utf-8"))
        } else ""
    }

}
